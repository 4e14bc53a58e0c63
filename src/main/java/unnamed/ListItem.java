package unnamed;

/**
 * One entry of a {@link PanelHost}: a title, a count, a selected flag, the source whose status
 * the detailed view shows, and the action run when the entry is opened.
 */
public class ListItem {

    private String title;
    private int count;
    private boolean selected;
    private ItemSource source;
    private Runnable action;

    public ListItem(String title, ItemSource source) {
        this.title = title;
        this.source = source;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public ItemSource getSource() {
        return source;
    }

    public Runnable getAction() {
        return action;
    }

    public void setAction(Runnable action) {
        this.action = action;
    }
}
