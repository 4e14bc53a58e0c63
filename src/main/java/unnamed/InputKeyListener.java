package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/** Keys in the input while its popup shows: move the selection, take the selected item, close. */
class InputKeyListener extends KeyAdapter {

    private final AutoCompletePopup popup;
    private final boolean closeOnExit;

    InputKeyListener(AutoCompletePopup popup, boolean closeOnExit) {
        this.popup = popup;
        this.closeOnExit = closeOnExit;
    }

    @Override
    public void keyPressed(KeyEvent e) {
        if (!popup.isVisible() || popup.isOtherOwnerActive()) {
            return;
        }
        popup.lastToggleTime = System.currentTimeMillis();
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
                popup.ignoreKeyRelease = true;
                popup.insertCompletion(popup.inputField.getText());
                e.consume();
                break;
            case KeyEvent.VK_ESCAPE:
                popup.hidePopup();
                if (closeOnExit) {
                    popup.inputField.requestFocusInWindow();
                }
                e.consume();
                break;
            default:
        }
    }

    @Override
    public void keyReleased(KeyEvent e) {
        if (popup.ignoreKeyRelease) {
            popup.ignoreKeyRelease = false;
            e.consume();
        }
    }
}
