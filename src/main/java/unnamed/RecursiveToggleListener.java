package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Enables a PropertiesDialog's scope buttons when "recursive" is clicked. */
public class RecursiveToggleListener implements ActionListener {

    private final PropertiesDialog dialog;

    public RecursiveToggleListener(PropertiesDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        dialog.updateRadioEnabled();
    }
}
