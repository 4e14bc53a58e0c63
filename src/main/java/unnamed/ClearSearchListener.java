package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Empties the search field, which brings the file tree back. */
class ClearSearchListener implements ActionListener {

    private final FileSearchPanel panel;

    ClearSearchListener(FileSearchPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        panel.searchField.setText("");
    }
}
