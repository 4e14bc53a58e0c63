package unnamed;

/**
 * The traffic meter's worker: every sample interval it rotates the buckets, then calls the
 * monitor's tick hooks when the ended bucket had traffic, the idle hooks when it had none.
 */
class EventPump extends Thread {

    /** Length of one sample window, in ms. */
    static long interval = 1000;

    private final TrafficMonitor monitor;

    EventPump(TrafficMonitor monitor) {
        this.monitor = monitor;
        setDaemon(true);
    }

    @Override
    public void run() {
        while (!isInterrupted()) {
            try {
                Thread.sleep(interval);
            } catch (InterruptedException e) {
                return;
            }
            TrafficBucket ended = monitor.current;
            monitor.rotateBucket();
            int amount = ended.sent + ended.received;
            if (amount > 0) {
                monitor.onTick();
                monitor.onTickAmount(amount);
            } else {
                monitor.onIdle();
                monitor.onIdleAmount(amount);
            }
        }
    }
}
