package unnamed;

import java.awt.Component;
import java.awt.Point;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import net.miginfocom.swing.MigLayout;

/**
 * A list of entries, one {@link ListItemPanel} each, in one of four views (normal, detailed,
 * compact, small). Entries are selected with a press, opened with a double press or their link,
 * and dragged to reorder them, to the main window's host or out to a window of their own.
 */
public class PanelHost extends JPanel {

    private static int[] keys;

    static {
        if (keys == null) {
            keys = new int[3];
        }
    }

    private static final DragManager dragManager = new DragManager();

    private final List<ListItem> items = new ArrayList<>();
    private HostWindow hostWindow;
    private final boolean locked;
    private boolean compact;
    private boolean small;
    private boolean detailed;
    private boolean countVisible = true;
    private boolean handleVisible = true;
    private ListItemPanel activePanel;
    TooltipPopup tooltip;
    private Runnable changeListener;

    /**
     * @param window the window that shows this host; null for the main window's host, which is
     *               locked: it stays when emptied, and its entries dragged out go to a window.
     */
    public PanelHost(HostWindow window) {
        super(new MigLayout("wrap 1, fillx, insets 0, gap 0", "[grow,fill]"));
        hostWindow = window;
        locked = window == null;
        if (locked) {
            dragManager.addTargetHost(this);
        }
    }

    public static int[] getKeys() {
        return keys;
    }

    public static DragManager getDragManager() {
        return dragManager;
    }

    /** The window showing this host; for the main window's host, the window its entries are dragged out to. */
    public HostWindow getHostWindow() {
        if (hostWindow == null) {
            hostWindow = new HostWindow();
        }
        return hostWindow;
    }

    public boolean isLocked() {
        return locked;
    }

    public boolean isCountVisible() {
        return countVisible;
    }

    public void setCountVisible(boolean visible) {
        countVisible = visible;
        refresh();
    }

    public boolean isHandleVisible() {
        return handleVisible;
    }

    public void setHandleVisible(boolean visible) {
        handleVisible = visible;
        refresh();
    }

    public ListItemPanel getActivePanel() {
        return activePanel;
    }

    public void setActivePanel(ListItemPanel panel) {
        activePanel = panel;
    }

    public void setView(boolean compactView, boolean smallView, boolean detailedView) {
        compact = compactView;
        small = smallView;
        detailed = detailedView;
        refresh();
    }

    /** Run after the entries or the selection change. */
    public void setChangeListener(Runnable listener) {
        changeListener = listener;
    }

    public List<ListItem> getItems() {
        return new ArrayList<>(items);
    }

    public void setItems(List<ListItem> newItems) {
        items.clear();
        items.addAll(newItems);
        refresh();
    }

    public void addItem(ListItem item) {
        insertItem(items.size(), item);
    }

    public void insertItem(int index, ListItem item) {
        items.add(Math.min(index, items.size()), item);
        refresh();
    }

    public void removeItem(ListItem item) {
        items.remove(item);
        refresh();
        if (items.isEmpty() && !locked) {
            hostWindow.setVisible(false);
        }
    }

    /** Builds the entries' panels again. */
    public void refresh() {
        hideTooltip();
        removeAll();
        for (ListItem item : items) {
            ListItemPanel panel = new ListItemPanel(item, this, compact, small, detailed, detailed ? 40 : 28, true);
            if (panel.hintButton != null) {
                panel.hintButton.addActionListener(event -> showTooltip(panel));
            }
            add(panel);
        }
        revalidate();
        repaint();
        if (changeListener != null) {
            changeListener.run();
        }
    }

    public void reloadColors() {
        for (Component component : getComponents()) {
            ((ListItemPanel) component).reloadColors();
        }
    }

    /** Selects this entry alone. */
    public void select(ListItem item) {
        hideTooltip();
        for (ListItem other : items) {
            other.setSelected(other == item);
        }
        for (Component component : getComponents()) {
            ((ListItemPanel) component).updateAppearance();
        }
        if (changeListener != null) {
            changeListener.run();
        }
    }

    /** Selects the first entry with this title. */
    public void select(String title) {
        for (ListItem item : items) {
            if (item.getTitle().equals(title)) {
                select(item);
                return;
            }
        }
    }

    public PanelHost getSelector() {
        return this;
    }

    public ListItem getSelectedItem() {
        for (ListItem item : items) {
            if (item.isSelected()) {
                return item;
            }
        }
        return null;
    }

    public void open(ListItem item) {
        hideTooltip();
        if (item.getAction() != null) {
            item.getAction().run();
        }
    }

    /** Drops a dragged entry by the zone the drag manager holds, at this point on the screen. */
    void drop(ListItemPanel panel, Point screenPoint) {
        ListItem item = panel.getItem();
        PanelHost mainHost = dragManager.getTargetHost();
        int zone = dragManager.getDropZone();
        if (zone == DropZone.ON_OWN_HOST || zone == DropZone.ON_MAIN_HOST) {
            PanelHost target = contains(this, screenPoint) || mainHost == null ? this : mainHost;
            target.moveHere(this, item, target.indexAt(screenPoint));
        } else if (zone == DropZone.MAIN_WINDOW && mainHost != null) {
            mainHost.moveHere(this, item, Integer.MAX_VALUE);
        } else if (zone == DropZone.OUTSIDE) {
            if (contains(this, screenPoint)) {
                moveHere(this, item, indexAt(screenPoint));
                return;
            }
            HostWindow window = locked ? getHostWindow() : new HostWindow();
            window.getHost().compact = compact;
            window.getHost().small = small;
            window.getHost().detailed = detailed;
            window.getHost().moveHere(this, item, Integer.MAX_VALUE);
            window.setLocation(screenPoint);
            window.setVisible(true);
        }
    }

    private void moveHere(PanelHost from, ListItem item, int index) {
        int old = from.items.indexOf(item);
        if (from == this && old < index) {
            index--;
        }
        from.items.remove(item);
        insertItem(index, item);
        if (from != this) {
            from.removeItem(item);
        }
    }

    private static boolean contains(Component component, Point screenPoint) {
        if (!component.isShowing()) {
            return false;
        }
        Point point = new Point(screenPoint);
        SwingUtilities.convertPointFromScreen(point, component);
        return component.contains(point);
    }

    /** The index an entry dropped at this screen point takes. */
    int indexAt(Point screenPoint) {
        Point point = new Point(screenPoint);
        SwingUtilities.convertPointFromScreen(point, this);
        int index = 0;
        for (Component component : getComponents()) {
            if (point.y > component.getY() + component.getHeight() / 2) {
                index++;
            }
        }
        return index;
    }

    void showTooltip(ListItemPanel panel) {
        hideTooltip();
        tooltip = new TooltipPopup(panel, panel.getItem().getTitle() + " (" + panel.getItem().getCount() + ")");
        tooltip.show();
    }

    void hideTooltip() {
        if (tooltip != null) {
            tooltip.hide();
            tooltip = null;
        }
    }
}
