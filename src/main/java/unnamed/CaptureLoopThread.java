package unnamed;

import org.pcap4j.core.PcapHandle;

/**
 * Runs one device's discovery capture until its loop is broken.
 */
class CaptureLoopThread extends Thread {

    private final PcapHandle handle;
    private final LoopHandler handler;

    CaptureLoopThread(Schedulers engine, PcapHandle handle, LoopHandler handler) {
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
