/*
 * Passes the menu action on to the panel's addFolder, which does all the work; the event itself is
 * not used.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Adds a new folder at the selection. */
class AddFolderListener implements ActionListener {

    private final FileSearchPanel panel;

    AddFolderListener(FileSearchPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        panel.addFolder();
    }
}
