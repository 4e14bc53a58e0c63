package unnamed;

/**
 * The owner of a session, told each change of its state.
 */
public interface ClientHost {

    void onStateChange(StateEvent event);
}
