package unnamed;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * A connection the user asked for in ConnectDialog: the resolved host, the
 * port and the server history the dialog kept. It does not connect by itself;
 * the Files tab opens its RemoteFileClient from it.
 */
public abstract class Session {

    /** The session the program works with comes first (set by MainFrame.connect). */
    public static Session[] sessions = new Session[0];

    /** 5 for a RemoteSession. */
    int type;
    ServerHistory history;
    InetAddress address;
    int port;

    Session(String host, int port, int type) throws UnknownHostException {
        this.address = InetAddress.getByName(host);
        this.port = port;
        this.type = type;
    }

    /** What the editor completes against; set when the Files tab opens its client on this session. */
    Context context;

    public Context getContext() {
        return context;
    }

    /** The user the connection logs in as, or null when none was given. */
    abstract String getUser();

    /** The password of the connection, or null when none was given. */
    abstract String getPassword();
}
