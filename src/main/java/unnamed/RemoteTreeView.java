package unnamed;

import java.util.Collections;
import java.util.HashMap;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * The remote folder tree of a FileManagerPanel. Each tree node holds a
 * FolderNode or FileNode; the node map finds them by remote path.
 */
public class RemoteTreeView extends JTree {

    private static final long serialVersionUID = 1L;

    private final HashMap<String, Object> nodeMap = new HashMap<>();

    public RemoteTreeView() {
        super(new DefaultTreeModel(null, true));
    }

    public HashMap<String, Object> getNodeMap() {
        return nodeMap;
    }

    /** Shows a listed folder as the root. */
    void setRoot(FolderNode folder) {
        nodeMap.clear();
        DefaultMutableTreeNode root = new DefaultMutableTreeNode(folder, true);
        fill(root, folder);
        ((DefaultTreeModel) getModel()).setRoot(root);
    }

    /** Puts a folder's listing under its tree node. */
    void fill(DefaultMutableTreeNode parent, FolderNode folder) {
        nodeMap.put(folder.getPath(), parent.getUserObject());
        for (FolderNode child : folder.getFolders()) {
            nodeMap.put(child.getPath(), child);
            parent.add(new DefaultMutableTreeNode(child, true));
        }
        for (FileNode child : folder.getFiles()) {
            nodeMap.put(child.getPath(), child);
            parent.add(new DefaultMutableTreeNode(child, false));
        }
        ((DefaultTreeModel) getModel()).nodeStructureChanged(parent);
    }

    /** Lays out the rows again after entries changed (their modes). */
    void refreshNodes() {
        DefaultTreeModel model = (DefaultTreeModel) getModel();
        if (model.getRoot() != null) {
            Collections.list(((DefaultMutableTreeNode) model.getRoot()).depthFirstEnumeration())
                .forEach(model::nodeChanged);
        }
    }

    @Override
    public String convertValueToText(Object value, boolean selected, boolean expanded, boolean leaf, int row,
            boolean hasFocus) {
        Object item = value instanceof DefaultMutableTreeNode ? ((DefaultMutableTreeNode) value).getUserObject() : null;
        if (!(item instanceof EntryNode)) {
            return super.convertValueToText(value, selected, expanded, leaf, row, hasFocus);
        }
        EntryNode entry = (EntryNode) item;
        String name = entry.getDisplayName() != null ? entry.getDisplayName() : entry.getPath();
        return entry.getPermissionsText() != null ? name + "  " + entry.getPermissionsText() : name;
    }
}
