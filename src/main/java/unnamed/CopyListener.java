package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Copies chosen files into the selected folder. */
class CopyListener implements ActionListener {

    private final FileSearchPanel panel;

    CopyListener(FileSearchPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        panel.startCopy();
    }
}
