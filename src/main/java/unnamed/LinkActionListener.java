package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The link button of a small entry opens the entry.
 */
class LinkActionListener implements ActionListener {

    final ListItemPanel panel;
    final PanelHost host;
    final ListItem item;

    LinkActionListener(ListItemPanel panel, PanelHost host, ListItem item) {
        this.panel = panel;
        this.host = host;
        this.item = item;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        host.open(item);
    }
}
