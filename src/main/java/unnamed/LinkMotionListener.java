package unnamed;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

/**
 * Keeps the entry hovered while the mouse moves over its link button.
 */
class LinkMotionListener extends MouseMotionAdapter {

    final ListItemPanel panel;

    LinkMotionListener(ListItemPanel panel) {
        this.panel = panel;
    }

    @Override
    public void mouseMoved(MouseEvent event) {
        panel.trackHover();
    }
}
