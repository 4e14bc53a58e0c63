package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

/**
 * Opens the color chooser popup when the enabled color button is right-clicked.
 */
class ColorButtonMouseHandler extends MouseAdapter {
    final ColorButton button;

    ColorButtonMouseHandler(ColorButton button) {
        this.button = button;
    }

    @Override
    public void mousePressed(MouseEvent event) {
        // Only right presses on an enabled button open the popup; other buttons and disabled
        // states are ignored here.
        if (button.isEnabled() && SwingUtilities.isRightMouseButton(event)) {
            button.showColorChooserPopup();
        }
    }

}
