package unnamed;

/** Receives the events fired on AppContext's event bus. */
public interface EventSubscriber {

    void onEvent(Event event);
}
