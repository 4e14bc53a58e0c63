package unnamed;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/** Lists the items again as the search text changes, selects the best match and fits the popup to them. */
class RefreshDocumentListener implements DocumentListener {

    private final AutoCompletePopup popup;

    RefreshDocumentListener(AutoCompletePopup popup) {
        this.popup = popup;
    }

    private void refresh() {
        popup.refreshItems();
        popup.selectLastRow();
        popup.showLater();
    }

    @Override
    public void insertUpdate(DocumentEvent e) {
        refresh();
    }

    @Override
    public void removeUpdate(DocumentEvent e) {
        refresh();
    }

    @Override
    public void changedUpdate(DocumentEvent e) {
        refresh();
    }
}
