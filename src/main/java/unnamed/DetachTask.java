package unnamed;

import java.awt.Container;

/**
 * After a drag emptied and hid an entry's window: takes the entry off it and disposes the window.
 */
class DetachTask implements Runnable {

    final ListItemPanel panel;

    DetachTask(ListItemPanel panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        Container parent = panel.getParent();
        if (parent != null) {
            parent.remove(panel);
        }
        panel.hostWindow.dispose();
    }
}
