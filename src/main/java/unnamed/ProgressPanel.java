package unnamed;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

/**
 * The status bar of the file search: what the running copy or move is on and
 * how far it got, and whether the folder tree was changed.
 */
public class ProgressPanel extends JPanel {

    private static final long serialVersionUID = 1L;

    final JProgressBar bar = new JProgressBar();
    final JLabel message = new JLabel(" ");
    private boolean running;
    private boolean changed;

    public ProgressPanel() {
        super(new BorderLayout(8, 0));
        setBorder(BorderFactory.createEmptyBorder(2, 6, 2, 6));
        add(message, BorderLayout.CENTER);
        add(bar, BorderLayout.EAST);
        bar.setVisible(false);
    }

    public boolean isRunning() {
        return running;
    }

    /** Shows the bar while a task runs. */
    public void setRunning(boolean running) {
        this.running = running;
        bar.setVisible(running);
        revalidate();
    }

    public boolean isChanged() {
        return changed;
    }

    public void setChanged(boolean changed) {
        this.changed = changed;
        message.setText(changed ? "Folder tree changed" : " ");
    }

    /** Empties the bar and the message. */
    public void reset() {
        bar.setValue(0);
        bar.setMaximum(0);
        message.setText(" ");
    }

    /** Shows the item the task is on, after done of total items. */
    public void setProgress(int done, int total, String item) {
        bar.setMaximum(total);
        bar.setValue(done);
        message.setText(item + " (" + done + "/" + total + ")");
    }

    public void setMessage(String text) {
        message.setText(text);
    }

    public String getMessage() {
        return message.getText();
    }
}
