package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The main button: switches between the file tree and the search (the field
 * takes the focus); while a task runs it only shows that.
 */
class PrimaryActionListener implements ActionListener {

    private final FileSearchPanel panel;

    PrimaryActionListener(FileSearchPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (!AppContext.getInstance().getTaskState().isActive()) {
            if (panel.searching) {
                panel.searchField.setText("");
                panel.showFileTree();
            } else {
                panel.showSearchResults();
                panel.searchField.requestFocusInWindow();
            }
            panel.fileTree.owner.getView().refresh();
        }
        panel.setSearchMode(panel.searching);
    }
}
