package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** A click on the list selects the row; a double-click takes its item. */
class TableMouseListener extends MouseAdapter {

    private final AutoCompletePopup popup;

    TableMouseListener(AutoCompletePopup popup) {
        this.popup = popup;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        int row = popup.table.rowAtPoint(e.getPoint());
        if (row < 0) {
            return;
        }
        popup.table.getSelectionModel().setSelectionInterval(row, row);
        if (e.getClickCount() == 2) {
            popup.selectItem((CompletionItem) popup.table.getValueAt(row, 0));
        }
    }
}
