package unnamed;

import java.util.concurrent.TimeUnit;

/**
 * The timer of the ping jobs, over the engine's scheduler thread.
 */
public class TaskTimer {

    public ScheduledTask schedule(Runnable job, long delayMs) {
        return new ScheduledTask(PingEngine.scheduler.schedule(job, delayMs, TimeUnit.MILLISECONDS));
    }

    public ScheduledTask scheduleAtRate(Runnable job, long periodMs) {
        return new ScheduledTask(PingEngine.scheduler.scheduleAtFixedRate(job, 0, periodMs, TimeUnit.MILLISECONDS));
    }
}
