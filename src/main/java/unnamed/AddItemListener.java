package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Adds a new folder at the selection. */
class AddItemListener implements ActionListener {

    private final FileSearchPanel panel;

    AddItemListener(FileSearchPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        panel.openSelected();
    }
}
