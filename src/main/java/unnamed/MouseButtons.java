package unnamed;

import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

/**
 * Tells mouse buttons apart.
 */
public class MouseButtons {

    public static boolean isLeftMouseButton(MouseEvent event) {
        return SwingUtilities.isLeftMouseButton(event);
    }
}
