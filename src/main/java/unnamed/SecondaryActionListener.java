package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The cancel button: stops the running copy or move, or else ends the search. */
class SecondaryActionListener implements ActionListener {

    private final FileSearchPanel panel;

    SecondaryActionListener(FileSearchPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        TaskState state = AppContext.getInstance().getTaskState();
        if (state.isActive()) {
            state.cancel();
        } else {
            panel.searchField.setText("");
            panel.setSearchMode(false);
        }
    }
}
