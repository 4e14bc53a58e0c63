package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;

/**
 * One SSH session, over JSch. Its channels serve both kinds of work: see
 * {@link SessionChannel}.
 */
public class ItemState {

    private final Session session;
    private final List<SessionListener> listeners = new ArrayList<>();
    private volatile boolean connecting;
    private boolean ready;
    private ActionButton2 reconnector;
    int timeout = 30000;

    public ItemState(Session session) {
        this.session = session;
    }

    public void connect() throws SessionException {
        connecting = true;
        fire(StateEvent.CONNECTING);
        try {
            session.connect(timeout);
        } catch (JSchException e) {
            throw new SessionException(e);
        } finally {
            connecting = false;
        }
        fire(StateEvent.CONNECTED);
    }

    public void disconnect() {
        if (session.isConnected()) {
            session.disconnect();
            fire(StateEvent.DISCONNECTED);
        }
    }

    /** True once logged in: JSch counts a session connected from its socket on. */
    public boolean isConnected() {
        return !connecting && session.isConnected();
    }

    /** Whether the session is up and can take work. */
    public boolean isActive() {
        return isConnected();
    }

    public boolean isConnecting() {
        return connecting;
    }

    /** A list entry shows a connected session as running. */
    public boolean isRunning() {
        return isConnected();
    }

    /** A list entry shows a connecting session as pending. */
    public boolean isPending() {
        return isConnecting();
    }

    /**
     * A new, unconnected channel. The type may come blank: the channel then
     * runs a command if one was set before its connect(), and SFTP otherwise.
     */
    public SessionChannel openChannel(String type) throws SessionException {
        return new PooledClient(this);
    }

    Session getSession() {
        return session;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    /** Applies SSH options (JSch configuration keys) over the defaults. */
    public void applySettings(Properties settings) {
        if (settings != null) {
            session.setConfig(settings);
        }
    }

    public void addListener(SessionListener listener) {
        listeners.add(listener);
    }

    private void fire(int state) {
        StateEvent event = new StateEvent(this, state);
        for (SessionListener listener : new ArrayList<>(listeners)) {
            listener.stateChanged(event);
        }
    }

    public ActionButton2 getReconnector() {
        return reconnector;
    }

    void setReconnector(ActionButton2 reconnector) {
        this.reconnector = reconnector;
    }
}
