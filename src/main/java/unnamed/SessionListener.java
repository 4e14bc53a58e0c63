package unnamed;

/**
 * Hands a session's state changes on to the client that uses it.
 */
public class SessionListener {

    private RemoteFileClient client;

    public void setClient(RemoteFileClient client) {
        this.client = client;
    }

    public void stateChanged(StateEvent event) {
        if (client != null) {
            client.onStateChange(event);
        }
    }
}
