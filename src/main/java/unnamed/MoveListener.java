package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Moves chosen files into the selected folder. */
class MoveListener implements ActionListener {

    private final FileSearchPanel panel;

    MoveListener(FileSearchPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        panel.startMove();
    }
}
