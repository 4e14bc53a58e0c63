package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The button in the popup's search field: clears the field. */
class SearchClearButtonListener implements ActionListener {

    private final AutoCompletePopup popup;

    SearchClearButtonListener(AutoCompletePopup popup) {
        this.popup = popup;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        popup.searchField.setText("");
        popup.searchField.requestFocusInWindow();
    }
}
