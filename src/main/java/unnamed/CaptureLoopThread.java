package unnamed;

import org.pcap4j.core.PcapHandle;

/**
 * Runs a capture (one device's discovery capture) until its loop is broken.
 */
class CaptureLoopThread extends Thread {

    private final PcapHandle handle;
    private final org.pcap4j.core.PacketListener handler;

    CaptureLoopThread(PingEngine engine, PcapHandle handle, org.pcap4j.core.PacketListener handler) {
        this.handle = handle;
        this.handler = handler;
        setDaemon(true);
    }

    @Override
    public void run() {
        try {
            handle.loop(-1, handler);
        } catch (InterruptedException e) {
            // the loop was broken
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
