package unnamed;

/**
 * Checks the entry's hover state again once the mouse has settled.
 */
class HoverRefreshTask implements Runnable {

    final ListItemPanel panel;

    HoverRefreshTask(ListItemPanel panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        if (panel.isShowing()) {
            ListItemPanel.updateHover(panel);
        }
    }
}
