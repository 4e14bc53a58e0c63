package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Applies a PropertiesDialog's changes. */
public class OkButtonListener implements ActionListener {

    private final PropertiesDialog dialog;

    public OkButtonListener(PropertiesDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        dialog.applyChanges();
    }
}
