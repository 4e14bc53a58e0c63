package unnamed;

import org.pcap4j.core.PcapHandle;

/**
 * Closes a discovery handle once its broken loop has had time to end.
 */
class BreakLoopThread extends Thread {

    private final PcapHandle handle;

    BreakLoopThread(PingEngine engine, PcapHandle handle) {
        this.handle = handle;
        setDaemon(true);
    }

    @Override
    public void run() {
        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {
            // close now
        }
        handle.close();
    }
}
