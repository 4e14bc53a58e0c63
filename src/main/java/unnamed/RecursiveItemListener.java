package unnamed;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/** Enables a PropertiesDialog's scope buttons when "recursive" changes by code. */
public class RecursiveItemListener implements ItemListener {

    private final PropertiesDialog dialog;

    public RecursiveItemListener(PropertiesDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void itemStateChanged(ItemEvent e) {
        dialog.updateRadioEnabled();
    }
}
