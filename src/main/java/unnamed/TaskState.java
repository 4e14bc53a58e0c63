package unnamed;

/** The state of the one long task the program runs at a time (a copy or a move): active, cancelled. */
public class TaskState {

    private volatile boolean active;
    private volatile boolean cancelled;

    public boolean isActive() {
        return active;
    }

    /** Marks a task as running; false when one runs already. */
    public synchronized boolean start() {
        if (active) {
            return false;
        }
        active = true;
        cancelled = false;
        return true;
    }

    public void finish() {
        active = false;
    }

    /** Asks the running task to stop after the item it is on. */
    public void cancel() {
        cancelled = active;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
