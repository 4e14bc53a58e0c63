/*
 * Watches mouse events across the whole application through a toolkit-wide listener, and hides the
 * popup on a press that lands elsewhere.
 */
package unnamed;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

/** Hides the popup when the mouse is pressed outside both the popup and its input. */
class GlobalEventListener implements AWTEventListener {

    private final AutoCompletePopup popup;

    GlobalEventListener(AutoCompletePopup popup) {
        this.popup = popup;
        // Because it registers in the constructor, the listener is live once built; the mask
        // admits press, release, click, enter and exit events.
        Toolkit.getDefaultToolkit().addAWTEventListener(this, AWTEvent.MOUSE_EVENT_MASK);
    }

    @Override
    public void eventDispatched(AWTEvent event) {
        if (event.getID() != MouseEvent.MOUSE_PRESSED || !popup.isVisible()) {
            return;
        }
        Component source = (Component) event.getSource();
        // A press counts as inside when its component lies in the popup's window, is the popup
        // itself, or is within the input field.
        if (SwingUtilities.getWindowAncestor(source) != popup && source != popup
                && !SwingUtilities.isDescendingFrom(source, popup.inputField)) {
            popup.hideLater();
        }
    }
}
