package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Takes the clicked tri-state box of a PropertiesDialog out of the mixed state. */
public class MixedStateListener implements ActionListener {

    private final PropertiesDialog dialog;

    public MixedStateListener(PropertiesDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        TriStateCheckBox box = (TriStateCheckBox) e.getSource();
        box.setState(box.isSelected() ? CheckState.selected : CheckState.unselected);
        dialog.repaint();
    }
}
