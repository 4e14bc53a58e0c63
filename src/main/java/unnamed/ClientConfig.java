package unnamed;

/**
 * A saved connection: the host, port and user to log in with, and the password.
 */
public class ClientConfig {

    private String host;
    private int port = 22;
    private String username;
    private String password;

    public ClientConfig() {
    }

    public ClientConfig(String host, int port, String username, String password) {
        this.host = host;
        this.port = port;
        this.username = username;
        this.password = password;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
