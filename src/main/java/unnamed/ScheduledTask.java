package unnamed;

import java.util.concurrent.ScheduledFuture;

/**
 * A job on the timer, which {@link #cancel()} takes off it.
 */
public class ScheduledTask {

    private final ScheduledFuture<?> future;

    ScheduledTask(ScheduledFuture<?> future) {
        this.future = future;
    }

    public void cancel() {
        future.cancel(false);
    }
}
