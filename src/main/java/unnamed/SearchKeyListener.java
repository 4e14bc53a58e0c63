/*
 * Handles keys in the popup's search field. Up and down move the table selection, enter and tab
 * pick the selected row, and escape hides the popup and gives focus back to the input field. Every
 * other key goes to the popup.
 */
package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/** Keys in the popup's search field: move, choose, close; the rest goes to the popup. */
class SearchKeyListener extends KeyAdapter {

    private final AutoCompletePopup popup;

    SearchKeyListener(AutoCompletePopup popup) {
        this.popup = popup;
    }

    @Override
    public void keyPressed(KeyEvent e) {
        switch (e.getKeyCode()) {
            case KeyEvent.VK_UP:
                popup.selectPreviousRow();
                e.consume();
                break;
            case KeyEvent.VK_DOWN:
                popup.selectNextRow();
                e.consume();
                break;
            case KeyEvent.VK_ENTER:
            case KeyEvent.VK_TAB:
                int row = popup.table.getSelectedRow();
                // With no row selected, getSelectedRow gives -1; enter or tab is still consumed
                // but picks nothing.
                if (row > -1) {
                    popup.selectItem((CompletionItem) popup.table.getValueAt(row, 0));
                }
                e.consume();
                break;
            case KeyEvent.VK_ESCAPE:
                popup.hidePopup();
                popup.inputField.requestFocusInWindow();
                e.consume();
                break;
            default:
                popup.onKeyPressed(e);
        }
    }
}
