/*
 * Turns the position chosen in the panel's type combo into a search mode, stores it in the shared
 * config and reruns the panel's search.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Keeps the search mode chosen in the type list and searches anew with it. */
class TypeComboListener implements ActionListener {

    private static final int[] MODES = { ModeCodes.CONTAINS, ModeCodes.STARTS_WITH, ModeCodes.ENDS_WITH, ModeCodes.EQUALS,
            ModeCodes.WILDCARD, ModeCodes.REGEX };

    private final FileSearchPanel panel;

    TypeComboListener(FileSearchPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        int index = panel.typeCombo.getSelectedIndex();
        // A position outside the table, such as -1 when nothing is selected, stores no mode and
        // runs no search.
        if (index >= 0 && index < MODES.length) {
            AppContext.getInstance().getConfig().setSearchMode(MODES[index]);
            panel.runSearch();
        }
    }
}
