package unnamed;

/**
 * Forgets a ping that has waited long enough for its reply.
 */
class TimeoutTask implements Runnable {

    private final PingEngine engine;
    private final String key;

    TimeoutTask(PingEngine engine, String key) {
        this.engine = engine;
        this.key = key;
    }

    @Override
    public void run() {
        engine.pendingPings.remove(key);
    }
}
