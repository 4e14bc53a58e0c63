/*
 * Describes one change to a path, with a type chosen from the constants below and an index fixed
 * at construction. The old path and the tree node are empty until set later through their setters,
 * and the path itself can be replaced.
 */
package unnamed;

import javax.swing.tree.DefaultMutableTreeNode;

/** A change in the library or the file tree, sent on AppContext's event bus. */
public class ChangeEvent extends Event {

    /**
     * The values for type. The constructor stores any int without checking it against these.
     */
    public static final int PASSIVE = 0;
    public static final int BACKGROUND = 1;
    public static final int SAVED = 2;
    public static final int UPDATED = 3;
    public static final int MOVED = 4;
    public static final int RENAMED = 5;
    public static final int REFRESH = 6;
    public static final int PAGE_OPENED = 7;
    public static final int PAGE_HIDDEN = 8;
    public static final int BOOK_OPENED = 9;
    public static final int BOOK_CHANGED = 10;

    private String path;
    /**
     * Null until setOldPath is called; the constructor does not take it.
     */
    private String oldPath;
    private final int type;
    private final int index;
    /**
     * Not set by the constructor; stays null until setNode is called.
     */
    private DefaultMutableTreeNode node;

    public ChangeEvent(String path, int type, int index) {
        this.path = path;
        this.type = type;
        this.index = index;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getOldPath() {
        return oldPath;
    }

    public void setOldPath(String oldPath) {
        this.oldPath = oldPath;
    }

    public int getType() {
        return type;
    }

    public int getIndex() {
        return index;
    }

    /** The tree node the event concerns, once a file tree has found it. */
    public DefaultMutableTreeNode getNode() {
        return node;
    }

    public void setNode(DefaultMutableTreeNode node) {
        this.node = node;
    }
}
