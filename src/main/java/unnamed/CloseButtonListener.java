package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The close button at the end of the input: hides the popup and gives the input back its focus. */
class CloseButtonListener implements ActionListener {

    private final AutoCompletePopup popup;

    CloseButtonListener(AutoCompletePopup popup) {
        this.popup = popup;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        popup.hidePopup();
        popup.inputField.requestFocusInWindow();
    }
}
