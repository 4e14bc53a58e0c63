/*
 * A dialog, centred over its owner, that shows one line of status text.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Window;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

/**
 * A small window that shows what a long piece of work is doing now.
 */
public class ProgressDialog extends JDialog {

    private final JLabel message = new JLabel(" ");

    public ProgressDialog(Window owner) {
        super(owner);
        message.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
        getContentPane().add(message, BorderLayout.CENTER);
        setSize(480, 90);
        setLocationRelativeTo(owner);
    }

    public void setMessage(String text) {
        // invokeLater moves the label change onto the event dispatch thread, so worker threads may
        // call this; the text shows some time after the call returns.
        SwingUtilities.invokeLater(() -> message.setText(text));
    }

    public void showMessage(String text) {
        setMessage(text);
    }
}
