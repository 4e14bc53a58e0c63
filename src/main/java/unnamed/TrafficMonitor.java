/*
 * Keeps lifetime sent and received byte totals, and also adds each amount to the current bucket of
 * a fixed-size window of buckets. rotateBucket averages the window's per-bucket totals into
 * averageSent and averageReceived, drops the oldest bucket and appends an empty one as the new
 * current. The constructor fills the window, then starts an EventPump thread given this monitor.
 * stop interrupts that thread.
 */
package unnamed;

import java.util.Vector;

import org.common.ServiceException;

/**
 * Records inbound and outgoing byte counts per time bucket and exposes moving averages.
 */
public class TrafficMonitor {
    /**
     * Lifetime totals; rotation never resets them, unlike the per-bucket counts.
     */
    public long bytesReceived;
    public long bytesSent;
    Thread worker;
    /**
     * Window size; the no-argument constructor uses 2.
     */
    int bucketCount;
    Vector<TrafficBucket> buckets;
    /**
     * Target of recordSent and recordReceived. It is the first bucket after construction and the
     * newly appended one after each rotation. With no pool set and bucketCount of 0 or less, it
     * stays null and recording throws NullPointerException.
     */
    TrafficBucket current;
    public int averageSent;
    public int averageReceived;

    public TrafficMonitor() {
        this(2);
    }

    public TrafficMonitor(int bucketCount) {
        ServiceException[] pool = IntCodec.getPool();
        averageSent = 0;
        averageReceived = 0;
        this.bucketCount = bucketCount;
        ServiceException[] err = pool;
        buckets = new Vector<TrafficBucket>();

        int i = 0;
        try {
            // with a pool set, the first bucket is created before the count is checked
            while (err != null ? true : i < bucketCount) {
                TrafficBucket bucket = new TrafficBucket();
                if (i == 0) {
                    current = bucket;
                }
                buckets.add(bucket);
                i++;
                err = null;
            }

            // The thread starts only after the window is filled, so it never sees an empty bucket
            // list from a finished constructor.
            worker = new EventPump(this);
            worker.start();
            if (ServiceException.getPool() == null) {
                IntCodec.setPool(new ServiceException[4]);
            }
        } catch (ServiceException ex) {
            throw unwrapError(ex);
        }
    }

    public void stop() {
        worker.interrupt();
    }

    public int getAverageSent() {
        return averageSent;
    }

    public void setAverageSent(int averageSent) {
        this.averageSent = averageSent;
    }

    public int getAverageReceived() {
        return averageReceived;
    }

    public void setAverageReceived(int averageReceived) {
        this.averageReceived = averageReceived;
    }

    /**
     * Example with two buckets, sent 100 and 51, received 30 and 45. Sent gives 151 / 2.0f = 75.5,
     * truncated to 75; received gives 75 / 2 = 37 in integer division. The window size stays the
     * same because one bucket is removed and one is added.
     */
    void rotateBucket() {
        int recvSum = 0;
        int sentSum = 0;

        ServiceException[] pool = IntCodec.getPool();
        if (pool != null) {
            ServiceException.setPool(new ServiceException[2]);
        }
        for (TrafficBucket bucket : buckets) {
            recvSum += bucket.received;
            sentSum += bucket.sent;
        }

        averageSent = (int) (sentSum / (float) (buckets.size()));
        averageReceived = (int) (float) recvSum / buckets.size();
        // Buckets are appended at the end, so index 0 is always the oldest.
        buckets.remove(0);
        current = new TrafficBucket();
        buckets.add(current);
    }

    /**
     * The int amount goes into both the long total and the int bucket counter.
     */
    public void recordSent(int bytes) {
        bytesSent += bytes;
        current.addSent(bytes);
    }

    public void recordReceived(int bytes) {
        bytesReceived += bytes;
        current.addReceived(bytes);
    }

    /**
     * These four hooks have empty bodies here, so calling them changes no counters or averages.
     */
    public void onTick() {
    }

    public void onIdle() {
    }

    public void onTickAmount(int amount) {
    }

    public void onIdleAmount(int amount) {
    }

    private static ServiceException unwrapError(ServiceException err) {
        return err;
    }
}
