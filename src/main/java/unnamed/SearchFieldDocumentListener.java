package unnamed;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/** Shows or hides the search field's clear button as its text comes and goes. */
class SearchFieldDocumentListener implements DocumentListener {

    private final AutoCompletePopup popup;

    SearchFieldDocumentListener(AutoCompletePopup popup) {
        this.popup = popup;
    }

    @Override
    public void insertUpdate(DocumentEvent e) {
        popup.updateTrailingComponent();
    }

    @Override
    public void removeUpdate(DocumentEvent e) {
        popup.updateTrailingComponent();
    }

    @Override
    public void changedUpdate(DocumentEvent e) {
        popup.updateTrailingComponent();
    }
}
