package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Reads the trees anew from disk and searches again. */
class RefreshListener implements ActionListener {

    private final FileSearchPanel panel;

    RefreshListener(FileSearchPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        new ReloadTask(panel).run();
        panel.runSearch();
    }
}
