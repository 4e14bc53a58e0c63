package unnamed;

import java.net.UnknownHostException;

/**
 * A session that logs in to the host: option 0 is the automatic login (on
 * unless cleared), option 2 the Credentials the user typed, if any.
 */
public class RemoteSession extends Session {

    private final Object[] options = { Boolean.TRUE, null, null };

    public RemoteSession(String host, int port) throws UnknownHostException {
        super(host, port, 5);
    }

    public Object getOption(int index) {
        return options[index];
    }

    public void setOption(int index, Object value) {
        options[index] = value;
    }

    @Override
    String getUser() {
        Credentials c = (Credentials) options[2];
        return c != null ? c.getUser() : System.getProperty("user.name");
    }

    @Override
    String getPassword() {
        Credentials c = (Credentials) options[2];
        return c != null ? c.getPassword() : null;
    }
}
