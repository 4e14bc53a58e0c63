/*
 * Drives a TrafficMonitor whose worker thread, paced by EventPump.interval, turns recorded sent
 * and received byte counts into averaged ticks and then an idle notice. It also checks that stop
 * ends the worker. The overridden hooks push text into a queue, so the test can wait on each
 * notice with a timeout.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

class TrafficMonitorTest {

    @Test
    void ticksAverageSentAndReceivedThenGoIdleAndStop() throws Exception {
        // The field is assigned through the class, so the shortened interval holds for every pump
        // in the JVM, not only this monitor.
        EventPump.interval = 200;
        BlockingQueue<String> hooks = new LinkedBlockingQueue<>();
        TrafficMonitor monitor = new TrafficMonitor() {
            @Override
            public void onTickAmount(int amount) {
                hooks.add("tick " + amount + " " + averageSent + " " + averageReceived);
            }

            @Override
            public void onIdleAmount(int amount) {
                hooks.add("idle " + amount);
            }
        };
        monitor.recordSent(300);
        monitor.recordSent(100);
        monitor.recordReceived(100);
        // Totals are plain sums: 300 plus 100 sent, 100 received.
        assertEquals(400, monitor.bytesSent);
        assertEquals(100, monitor.bytesReceived);
        // two buckets: the first sample's 400 sent and 100 received are averaged over both
        assertEquals("tick 500 200 50", hooks.poll(5, TimeUnit.SECONDS));
        // The next sample has no new bytes, so the hook reports 0 and the sent average drops to 0.
        assertEquals("idle 0", hooks.poll(5, TimeUnit.SECONDS));
        assertEquals(0, monitor.getAverageSent());
        monitor.stop();
        monitor.worker.join(2000);
        assertFalse(monitor.worker.isAlive());
        // A notice already under way when stop was called may still have added one entry.
        assertTrue(hooks.size() <= 1);
    }
}
