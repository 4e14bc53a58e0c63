package unnamed;

/**
 * A listed entry behind a completion item: its full path and its type. A
 * pending entry (a link) does not yet know whether it leads to a folder; its
 * detail is the path to resolve.
 */
public class CompletionEntry {

    public static final int TYPE_FILE = 0;
    public static final int TYPE_FOLDER = 1;
    public static final int TYPE_PENDING = 2;

    private final String name;
    private final int type;
    private final Object detail;
    private boolean children;

    public CompletionEntry(String name, int type, Object detail) {
        this.name = name;
        this.type = type;
        this.detail = detail;
        this.children = type == TYPE_FOLDER;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public Object getDetail() {
        return detail;
    }

    public boolean hasChildren() {
        return children;
    }

    void setChildren(boolean children) {
        this.children = children;
    }
}
