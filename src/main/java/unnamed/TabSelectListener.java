package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The results tab stays selected; with search text, it shows the search results. */
class TabSelectListener implements ActionListener {

    private final FileSearchPanel panel;
    private final TabButton button;

    TabSelectListener(FileSearchPanel panel, TabButton button) {
        this.panel = panel;
        this.button = button;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        button.setSelected(true);
        if (!panel.searchField.getText().trim().isEmpty()) {
            panel.runSearch();
        }
    }
}
