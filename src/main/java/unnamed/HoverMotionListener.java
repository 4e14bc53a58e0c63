package unnamed;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

/**
 * Mouse motion over a list entry: moving keeps it hovered, dragging it looks for a drop zone.
 */
class HoverMotionListener extends MouseMotionAdapter {

    final ListItemPanel panel;
    final PanelHost host;

    HoverMotionListener(ListItemPanel panel, PanelHost host) {
        this.panel = panel;
        this.host = host;
    }

    @Override
    public void mouseMoved(MouseEvent event) {
        panel.trackHover();
    }

    @Override
    public void mouseDragged(MouseEvent event) {
        if (panel.ownerWindow != null) {
            panel.dragPoint = event.getPoint();
            panel.lastPoint = panel.dragPoint;
            panel.updateDropTarget();
        }
    }
}
