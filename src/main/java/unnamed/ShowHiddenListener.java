package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

/** Keeps whether hidden files and folders are shown, and reads the trees anew. */
class ShowHiddenListener implements ActionListener {

    private final FileSearchPanel panel;
    private final JCheckBox box;

    ShowHiddenListener(FileSearchPanel panel, JCheckBox box) {
        this.panel = panel;
        this.box = box;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        AppContext.getInstance().getConfig().setShowHidden(box.isSelected());
        new ReloadTask(panel).run();
        panel.runSearch();
    }
}
