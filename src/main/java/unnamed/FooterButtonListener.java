/*
 * Action listener for the popup's footer button; each press calls hidePopup on the popup it was
 * built with.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The footer button: hides the popup. */
class FooterButtonListener implements ActionListener {

    private final AutoCompletePopup popup;

    FooterButtonListener(AutoCompletePopup popup) {
        this.popup = popup;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        popup.hidePopup();
    }
}
