package unnamed;

import java.net.Socket;

/**
 * Opens a socket on its own thread for {@link CodecUtil#connect}, which waits
 * for it with a timeout: the socket, or the failure, is left in the holders.
 */
class ConnectTask implements Runnable {

    private final Socket[] sockHolder;
    private final String host;
    private final int port;
    private final Exception[] excepHolder;

    ConnectTask(Socket[] sockHolder, String host, int port, Exception[] excepHolder) {
        this.sockHolder = sockHolder;
        this.host = host;
        this.port = port;
        this.excepHolder = excepHolder;
    }

    public void run() {
        try {
            sockHolder[0] = new Socket(host, port);
        } catch (Exception e) {
            excepHolder[0] = e;
        }
    }
}
