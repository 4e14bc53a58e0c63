package unnamed;

import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Makes a little traffic to the discovery target, a TCP connect to its port 80, so that the
 * discovery captures see frames to and from it. A refused connect serves as well.
 */
class ProbeThread extends Thread {

    private final PingEngine engine;

    ProbeThread(PingEngine engine) {
        this.engine = engine;
        setDaemon(true);
    }

    @Override
    public void run() {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(engine.targetHost, 80), 300);
        } catch (Exception e) {
            // only the frames matter
        }
    }
}
