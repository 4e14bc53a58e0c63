package unnamed;

import java.net.UnknownHostException;

/** A session for a named user with no password of its own. */
public class LocalSession extends Session {

    String user;

    public LocalSession(String host, int port, String user) throws UnknownHostException {
        super(host, port, 0);
        this.user = user;
    }

    @Override
    String getUser() {
        return user;
    }

    @Override
    String getPassword() {
        return null;
    }
}
