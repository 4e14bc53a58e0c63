package unnamed;

/**
 * An application event: the base type of what AppContext's event bus sends to
 * its subscribers, and what a {@link EventHandler} handles.
 */
public class Event {
}
