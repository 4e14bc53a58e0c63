/*
 * Bound as an action listener, it disposes the dialog given at construction, releasing its window
 * and leaving its fields unapplied.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Closes a PropertiesDialog without changes. */
public class CancelButtonListener implements ActionListener {

    private final PropertiesDialog dialog;

    public CancelButtonListener(PropertiesDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        dialog.dispose();
    }
}
