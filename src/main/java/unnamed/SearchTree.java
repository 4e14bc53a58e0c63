package unnamed;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * The tree of a local folder, its nodes holding a FolderNode or a FileNode; it
 * can show only the entries whose names match a search text, with the folders
 * that lead to them.
 */
public class SearchTree extends JTree {

    private static final long serialVersionUID = 1L;

    /** The whole folder as last read from disk. */
    private DefaultMutableTreeNode full;
    private String filter = "";

    public SearchTree() {
        super(new DefaultTreeModel(null, true));
        setShowsRootHandles(true);
    }

    DefaultTreeModel model() {
        return (DefaultTreeModel) getModel();
    }

    /** Reads the folder anew, keeping the search text, the folders that were open and the selection. */
    void load(File folder, boolean showHidden) {
        Set<String> open = new HashSet<String>();
        Object root = model().getRoot();
        Enumeration<TreePath> expanded = root == null ? null : getExpandedDescendants(new TreePath(root));
        while (expanded != null && expanded.hasMoreElements()) {
            open.add(pathOf((DefaultMutableTreeNode) expanded.nextElement().getLastPathComponent()));
        }
        List<String> selected = new ArrayList<String>();
        for (TreePath path : getSelectionPaths() == null ? new TreePath[0] : getSelectionPaths()) {
            selected.add(pathOf((DefaultMutableTreeNode) path.getLastPathComponent()));
        }
        full = read(folder.getAbsoluteFile(), showHidden);
        filterTree(filter);
        for (String path : open) {
            DefaultMutableTreeNode node = find(path);
            if (node != null) {
                expandPath(new TreePath(node.getPath()));
            }
        }
        for (String path : selected) {
            DefaultMutableTreeNode node = find(path);
            if (node != null) {
                addSelectionPath(new TreePath(node.getPath()));
            }
        }
    }

    private static DefaultMutableTreeNode read(File file, boolean showHidden) {
        boolean folder = file.isDirectory();
        EntryNode entry = folder ? new FolderNode() : new FileNode();
        entry.setName(file.getName());
        entry.setPath(file.getPath());
        entry.setLocal(true);
        entry.setModifiedTime(file.lastModified());
        if (!folder) {
            ((FileNode) entry).setSize(file.length());
        }
        DefaultMutableTreeNode node = new DefaultMutableTreeNode(entry, folder);
        File[] children = folder && !Files.isSymbolicLink(file.toPath()) ? file.listFiles() : null;
        if (children != null) {
            Arrays.sort(children, Comparator.comparing((File f) -> !f.isDirectory())
                    .thenComparing(File::getName, String.CASE_INSENSITIVE_ORDER));
            for (File child : children) {
                if (showHidden || !child.isHidden()) {
                    node.add(read(child, showHidden));
                }
            }
        }
        return node;
    }

    static String pathOf(DefaultMutableTreeNode node) {
        return ((EntryNode) node.getUserObject()).getPath();
    }

    /** Shows the entries whose names match the text in the configured mode, and their folders; all for no text. */
    public void filterTree(String text) {
        filter = text;
        if (full == null || text.isEmpty()) {
            model().setRoot(full);
            return;
        }
        ClientConfig config = AppContext.getInstance().getConfig();
        Predicate<String> match = matcher(text, config.getSearchMode(), config.isAnyWord());
        DefaultMutableTreeNode root = copy(full, match);
        model().setRoot(root != null ? root : new DefaultMutableTreeNode(full.getUserObject(), true));
    }

    /** A test of a name against each word of the text: any word must match, or else all. */
    static Predicate<String> matcher(String text, int mode, boolean any) {
        Predicate<String> result = null;
        for (String word : text.trim().split("\\s+")) {
            Predicate<String> one = matcher(word, mode);
            result = result == null ? one : any ? result.or(one) : result.and(one);
        }
        return result;
    }

    private static Predicate<String> matcher(String word, int mode) {
        String w = word.toLowerCase();
        if (mode == ModeCodes.STARTS_WITH) {
            return name -> name.toLowerCase().startsWith(w);
        } else if (mode == ModeCodes.ENDS_WITH) {
            return name -> name.toLowerCase().endsWith(w);
        } else if (mode == ModeCodes.EQUALS) {
            return name -> name.equalsIgnoreCase(word);
        } else if (mode == ModeCodes.WILDCARD) {
            StringBuilder regex = new StringBuilder();
            for (String part : word.split("(?=[*?])|(?<=[*?])")) {
                regex.append(part.equals("*") ? ".*" : part.equals("?") ? "." : Pattern.quote(part));
            }
            Pattern p = Pattern.compile(regex.toString(), Pattern.CASE_INSENSITIVE);
            return name -> p.matcher(name).matches();
        } else if (mode == ModeCodes.REGEX) {
            try {
                Pattern p = Pattern.compile(word, Pattern.CASE_INSENSITIVE);
                return name -> p.matcher(name).find();
            } catch (PatternSyntaxException e) {
                return name -> false;
            }
        }
        return name -> name.toLowerCase().contains(w);
    }

    /** A copy of the node holding only what matches and the folders leading to it; null when nothing does. */
    private static DefaultMutableTreeNode copy(DefaultMutableTreeNode node, Predicate<String> match) {
        DefaultMutableTreeNode copy = new DefaultMutableTreeNode(node.getUserObject(), node.getAllowsChildren());
        for (int i = 0; i < node.getChildCount(); i++) {
            DefaultMutableTreeNode child = copy((DefaultMutableTreeNode) node.getChildAt(i), match);
            if (child != null) {
                copy.add(child);
            }
        }
        boolean matches = match.test(((EntryNode) node.getUserObject()).getName());
        return matches || copy.getChildCount() > 0 ? copy : null;
    }

    /** The node shown for the path, or null. */
    public DefaultMutableTreeNode find(String path) {
        DefaultMutableTreeNode root = (DefaultMutableTreeNode) model().getRoot();
        if (root == null || path == null) {
            return null;
        }
        String wanted = new File(path).getAbsolutePath();
        Enumeration<?> nodes = root.breadthFirstEnumeration();
        while (nodes.hasMoreElements()) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) nodes.nextElement();
            if (pathOf(node).equals(wanted)) {
                return node;
            }
        }
        return null;
    }

    public void expandAll() {
        for (int row = 0; row < getRowCount(); row++) {
            expandRow(row);
        }
    }

    /** Selects the node and scrolls to it; nothing for none. */
    public void showNode(DefaultMutableTreeNode node) {
        if (node == null) {
            return;
        }
        TreePath path = new TreePath(node.getPath());
        setSelectionPath(path);
        scrollPathToVisible(path);
    }

    /** Selects the root folder. */
    public void selectDefault() {
        setSelectionRow(0);
    }

    /**
     * Creates the folder on disk and shows it in its parent folder at the
     * position (or last, past the end), selected.
     */
    public void insertFolder(String path, int position) {
        File folder = new File(path).getAbsoluteFile();
        folder.mkdirs();
        DefaultMutableTreeNode parent = find(folder.getParent());
        if (parent == null) {
            return;
        }
        FolderNode entry = new FolderNode();
        entry.setName(folder.getName());
        entry.setPath(folder.getPath());
        entry.setLocal(true);
        entry.setModifiedTime(folder.lastModified());
        DefaultMutableTreeNode node = new DefaultMutableTreeNode(entry, true);
        model().insertNodeInto(node, parent, Math.min(position, parent.getChildCount()));
        showNode(node);
    }
}
