package unnamed;

/**
 * The engine's packet worker: hands each captured frame to the engine while it runs.
 */
class StartupThread extends Thread {

    private final PingEngine engine;

    StartupThread(PingEngine engine) {
        this.engine = engine;
        engine.thread = this;
        setDaemon(true);
    }

    @Override
    public void run() {
        try {
            while (engine.running) {
                engine.onPacket(engine.packetQueue.take());
            }
        } catch (InterruptedException e) {
            // ends the worker
        }
    }
}
