package unnamed;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

/**
 * Dragging an entry's handle looks for the zone the entry would drop into.
 */
class HandleMotionListener extends MouseMotionAdapter {

    final ListItemPanel panel;

    HandleMotionListener(ListItemPanel panel) {
        this.panel = panel;
    }

    @Override
    public void mouseDragged(MouseEvent event) {
        panel.dragPoint = event.getPoint();
        panel.lastPoint = panel.dragPoint;
        panel.updateDropTarget();
    }
}
