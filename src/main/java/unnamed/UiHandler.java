package unnamed;

import javax.swing.SwingUtilities;

/**
 * Runs posted work on the Swing event thread.
 */
public class UiHandler {

    public void post(Runnable task) {
        SwingUtilities.invokeLater(task);
    }

    public void dispatch(Runnable task) {
        post(task);
    }
}
