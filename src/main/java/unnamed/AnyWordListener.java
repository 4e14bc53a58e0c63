package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

/** Keeps whether any word of the search text is enough, and searches anew. */
class AnyWordListener implements ActionListener {

    private final FileSearchPanel panel;
    private final JCheckBox box;

    AnyWordListener(FileSearchPanel panel, JCheckBox box) {
        this.panel = panel;
        this.box = box;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        AppContext.getInstance().getConfig().setAnyWord(box.isSelected());
        panel.runSearch();
    }
}
