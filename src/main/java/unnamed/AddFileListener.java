package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * The add menu's second item: adds a new empty file, named as the item
 * factory names it, in the selected folder or beside the selected file.
 */
class AddFileListener implements ActionListener {

    private final FileSearchPanel panel;

    AddFileListener(FileSearchPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        SearchTree tree = panel.fileTree.tree;
        if (tree.getSelectionCount() == 0) {
            tree.selectDefault();
        }
        Object entry = ((DefaultMutableTreeNode) tree.getSelectionPath().getLastPathComponent()).getUserObject();
        File folder = entry instanceof FileNode ? ((FileNode) entry).getFile().getParentFile()
                : ((FolderNode) entry).getFolder();
        NewItemInfo item = AppContext.getInstance().getItemFactory().prepareItem(folder.getPath(), "");
        File file = new File(folder, item.getName());
        try {
            file.createNewFile();
        } catch (IOException ex) {
            Log.info(ex.getMessage());
            return;
        }
        AppContext.getInstance().fireEvent(new ChangeEvent(file.getPath(), ChangeEvent.SAVED, -1));
        panel.statusBar.setChanged(true);
    }
}
