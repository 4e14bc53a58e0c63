package unnamed;

/**
 * Runs the engine's main capture until its loop is broken.
 */
class CaptureThread extends Thread {

    private final Schedulers engine;
    private final PacketHandler handler;

    CaptureThread(Schedulers engine, PacketHandler handler) {
        this.engine = engine;
        this.handler = handler;
        setDaemon(true);
    }

    @Override
    public void run() {
        try {
            engine.handle.loop(-1, handler);
        } catch (InterruptedException e) {
            // the loop was broken
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
