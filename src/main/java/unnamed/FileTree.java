package unnamed;

import java.awt.Container;
import java.io.File;

import javax.swing.JScrollPane;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * The file search panel's tree of AppPaths.defaultFolder in a scroll pane:
 * the whole folder, or the entries matching the search.
 */
public class FileTree extends JScrollPane {

    private static final long serialVersionUID = 1L;

    final Owner owner;
    final SearchTree tree = new SearchTree();
    private final boolean searchResults;

    public FileTree(FileSearchPanel panel, boolean searchResults) {
        owner = new Owner(panel);
        this.searchResults = searchResults;
        setViewportView(tree);
        reload();
    }

    public SearchTree getSearchTree() {
        return tree;
    }

    /** Reads the folder tree anew from disk. */
    public void reload() {
        tree.load(new File(AppPaths.defaultFolder), AppContext.getInstance().getConfig().isShowHidden());
    }

    /**
     * Follows a change on disk: a refresh, or a change of a path inside the
     * folder (a rename, an addition), reads the tree anew. The file tree hands
     * the event the node now standing at its path.
     */
    public void handleEvent(ChangeEvent event) {
        if (event.getType() != ChangeEvent.REFRESH && !inside(event.getPath()) && !inside(event.getOldPath())) {
            return;
        }
        reload();
        DefaultMutableTreeNode node = tree.find(event.getPath());
        if (!searchResults && node != null) {
            event.setNode(node);
        }
    }

    private static boolean inside(String path) {
        if (path == null || path.isEmpty()) {
            return false;
        }
        String root = new File(AppPaths.defaultFolder).getAbsolutePath();
        String p = new File(path).getAbsolutePath();
        return p.equals(root) || p.startsWith(root + File.separator);
    }

    /** Lays out anew what holds the tree, after the tree shown was swapped. */
    public void refresh() {
        Container parent = getParent();
        if (parent != null) {
            parent.revalidate();
            parent.repaint();
        }
    }

    /** The panel the trees are shown in. */
    static class Owner {

        final FileSearchPanel panel;

        Owner(FileSearchPanel panel) {
            this.panel = panel;
        }

        /** The tree the panel shows now: the search results while searching, else the file tree. */
        FileTree getView() {
            return panel.searching ? panel.searchResultTree : panel.fileTree;
        }
    }
}
