/*
 * Starts and ends a handle drag on a list entry panel, sharing drag state with the motion
 * listeners through the panel's fields.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

/**
 * Pressing an entry's drag handle starts a drag; releasing it drops the entry where the drag
 * manager's zone says.
 */
class HandleMouseListener extends MouseAdapter {

    final ListItemPanel panel;
    final PanelHost host;
    final ListItem item;

    HandleMouseListener(ListItemPanel panel, PanelHost host, ListItem item) {
        this.panel = panel;
        this.host = host;
        this.item = item;
    }

    @Override
    public void mousePressed(MouseEvent event) {
        panel.ownerWindow = SwingUtilities.getWindowAncestor(panel);
        panel.startPoint = event.getPoint();
        // The press point is also stored in the panel's own coordinates, converted from the
        // handle's.
        panel.anchorPoint = SwingUtilities.convertPoint(panel.handle, event.getPoint(), panel);
        host.setActivePanel(panel);
    }

    @Override
    public void mouseReleased(MouseEvent event) {
        // Only the motion listeners set dragPoint, so a press and release with no drag in between
        // skips the drop but still finishes the drag.
        if (panel.dragPoint != null) {
            panel.dragPoint = null;
            host.drop(panel, event.getLocationOnScreen());
        }
        panel.finishDrag();
    }
}
