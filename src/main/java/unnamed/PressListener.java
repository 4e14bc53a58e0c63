/*
 * Routes mouse events on one list item panel to its host. A left press makes the panel active and
 * selects the item, and two presses within 400 ms also open it. A release after a drag drops the
 * panel at the screen point.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

/**
 * Presses on a list entry: a press selects it, a second press within the double-click time
 * opens it, and a release after a drag of the entry drops it.
 */
class PressListener extends MouseAdapter {

    private static final long DOUBLE_PRESS_MS = 400;

    final ListItemPanel panel;
    final PanelHost host;
    final ListItem item;
    final boolean compact;

    PressListener(ListItemPanel panel, PanelHost host, ListItem item, boolean compact) {
        this.panel = panel;
        this.host = host;
        this.item = item;
        this.compact = compact;
    }

    @Override
    public void mousePressed(MouseEvent event) {
        if (!SwingUtilities.isLeftMouseButton(event)) {
            return;
        }
        long now = System.currentTimeMillis();
        panel.ownerWindow = SwingUtilities.getWindowAncestor(panel);
        panel.startPoint = event.getPoint();
        host.setActivePanel(panel);
        host.select(item);
        if (now - panel.lastClick < DOUBLE_PRESS_MS) {
            host.open(item);
            // Resetting to 0 makes a third quick press start a new pair: presses at 1000 and 1300
            // ms open the item, while one at 1600 ms only selects it.
            now = 0;
        }
        panel.lastClick = now;
    }

    @Override
    public void mouseReleased(MouseEvent event) {
        // Clearing dragPoint before the drop means a later release does not drop again.
        if (panel.dragPoint != null) {
            panel.dragPoint = null;
            host.drop(panel, event.getLocationOnScreen());
        }
        if (host.getActivePanel() == panel) {
            panel.finishDrag();
        }
    }

    @Override
    public void mouseEntered(MouseEvent event) {
        panel.trackHover();
    }

    @Override
    public void mouseExited(MouseEvent event) {
        panel.trackHover();
    }
}
