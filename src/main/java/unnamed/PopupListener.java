/*
 * Shows the popup menu each time its button fires an action.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPopupMenu;

/** Opens the menu below its button. */
class PopupListener implements ActionListener {

    final JPopupMenu popup;
    private final IconButton button;

    PopupListener(JPopupMenu popup, IconButton button) {
        this.popup = popup;
        this.button = button;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // An x offset of 0 and a y offset of the button's height, in button coordinates, put the
        // menu directly under the button.
        popup.show(button, 0, button.getHeight());
    }
}
