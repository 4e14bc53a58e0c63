package unnamed;

import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * Runs tasks on the event dispatch thread, at once or after a delay.
 */
public class Scheduler {

    public void schedule(Runnable task, long delayMs) {
        Timer timer = new Timer((int) delayMs, event -> task.run());
        timer.setRepeats(false);
        timer.start();
    }

    public void execute(Runnable task) {
        SwingUtilities.invokeLater(task);
    }
}
