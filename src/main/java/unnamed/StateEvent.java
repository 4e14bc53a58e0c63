/*
 * Carries the ItemState whose connection changed and a state code; SessionListener passes such
 * events on to its client.
 */
package unnamed;

/**
 * Tells that a session was connecting, connected, or disconnected.
 */
public class StateEvent {

    public static final int CONNECTING = 0;
    public static final int CONNECTED = 1;
    public static final int DISCONNECTED = 2;

    private final ItemState source;
    /**
     * One of the three codes above; the constructor does not check it.
     */
    private final int state;

    public StateEvent(ItemState source, int state) {
        this.source = source;
        this.state = state;
    }

    public ItemState getSource() {
        return source;
    }

    public int getState() {
        return state;
    }
}
