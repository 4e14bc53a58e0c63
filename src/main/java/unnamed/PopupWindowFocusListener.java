package unnamed;

import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;

/** The popup types into its search field while it has the focus, and hides when the focus goes elsewhere than the input. */
class PopupWindowFocusListener implements WindowFocusListener {

    private final AutoCompletePopup popup;

    PopupWindowFocusListener(AutoCompletePopup popup) {
        this.popup = popup;
    }

    @Override
    public void windowGainedFocus(WindowEvent e) {
        popup.searchField.requestFocusInWindow();
    }

    @Override
    public void windowLostFocus(WindowEvent e) {
        if (e.getOppositeWindow() == null || e.getOppositeWindow().getFocusOwner() != popup.inputField) {
            popup.hideLater();
        }
    }
}
