package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Entering or leaving the link button of a small entry updates the entry's hover state.
 */
class LinkMouseListener extends MouseAdapter {

    final ListItemPanel panel;
    final ListItem item;
    final PanelHost host;

    LinkMouseListener(ListItemPanel panel, ListItem item, PanelHost host) {
        this.panel = panel;
        this.item = item;
        this.host = host;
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
