/*
 * Creates a JSch session for the user, host and port, takes the password from the config when one
 * is set, applies the options and wraps the session in an ItemState, without connecting it.
 */
package unnamed;

import java.util.Properties;

import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;

/**
 * Builds an unconnected SSH session for a connection's settings.
 */
public class SessionFactory {

    public ItemState createSession(String host, int port, String user, ClientHost owner,
            ClientConfig config, Properties options) throws JSchException {
        Session session = new JSch().getSession(user, host, port);
        if (config.getPassword() != null) {
            session.setPassword(config.getPassword());
        }
        session.setConfig(options);
        return new ItemState(session);
    }
}
