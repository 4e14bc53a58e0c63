package unnamed;

import java.awt.BorderLayout;
import java.io.File;
import java.util.ArrayList;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * The Files tab: the remote folder tree of the connection the user gave in
 * ConnectDialog, listed through its RemoteFileClient, with a Properties action
 * on the selection.
 */
public class FileManagerPanel extends JPanel implements TreeWillExpandListener {

    private static final long serialVersionUID = 1L;

    private RemoteFileClient loader;
    private final RemoteTreeView treeView = new RemoteTreeView();
    /** SSH options the client's session takes over its defaults. */
    private final Properties settings = new Properties();
    final JButton propertiesButton = new JButton("Properties");
    final JButton uploadButton = new JButton("Upload");

    public FileManagerPanel() {
        super(new BorderLayout());
        JToolBar bar = new JToolBar();
        bar.setFloatable(false);
        bar.add(propertiesButton);
        propertiesButton.addActionListener(e -> showProperties());
        bar.add(uploadButton);
        uploadButton.addActionListener(e -> chooseUpload());
        treeView.addTreeWillExpandListener(this);
        add(bar, BorderLayout.NORTH);
        add(new JScrollPane(treeView), BorderLayout.CENTER);
    }

    /** Connects a new client to the session's host in the background; StartTask then calls showFolder. */
    public void open(Session session) {
        if (loader != null) {
            loader.close();
        }
        ClientConfig config = new ClientConfig(session.address.getHostAddress(), session.port, session.getUser(),
                session.getPassword());
        loader = new RemoteFileClient(config, null, RemoteFileClient.stateIdle);
        loader.setListener(this);
        loader.start();
    }

    /** Shows the remote folder at path, with its own mode, as the tree's root (shown by its path). */
    public void showFolder(String path) {
        try {
            FolderNode folder = loader.getFolderInfo(path);
            FolderNode listing = loader.listEntries(path);
            folder.setName(null);
            folder.setFolders(listing.getFolders());
            folder.setFiles(listing.getFiles());
            treeView.setRoot(folder);
        } catch (Exception e) {
            Log.info(String.valueOf(e.getMessage()));
        }
    }

    @Override
    public void treeWillExpand(TreeExpansionEvent event) {
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) event.getPath().getLastPathComponent();
        if (node.getChildCount() > 0 || !(node.getUserObject() instanceof FolderNode)) {
            return;
        }
        try {
            treeView.fill(node, loader.listEntries(((FolderNode) node.getUserObject()).getPath()));
        } catch (Exception e) {
            Log.info(String.valueOf(e.getMessage()));
        }
    }

    @Override
    public void treeWillCollapse(TreeExpansionEvent event) {
    }

    /** Opens PropertiesDialog on the selected files and folders. */
    void showProperties() {
        TreePath[] paths = treeView.getSelectionPaths();
        if (paths == null) {
            return;
        }
        ArrayList<Object> items = new ArrayList<>();
        for (TreePath path : paths) {
            items.add(((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject());
        }
        new PropertiesDialog(this, items, SwingUtilities.getWindowAncestor(this));
        treeView.refreshNodes();
    }

    /** Asks for a local file or folder and uploads it into the selected remote folder, or the root. */
    void chooseUpload() {
        DefaultMutableTreeNode root = (DefaultMutableTreeNode) treeView.getModel().getRoot();
        if (loader == null || root == null) {
            return;
        }
        TreePath selected = treeView.getSelectionPath();
        Object item = selected == null ? null : ((DefaultMutableTreeNode) selected.getLastPathComponent()).getUserObject();
        String folder = ((FolderNode) (item instanceof FolderNode ? item : root.getUserObject())).getPath();
        JFileChooser chooser = new JFileChooser();
        chooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
        if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            File local = chooser.getSelectedFile();
            String rootPath = ((FolderNode) root.getUserObject()).getPath();
            new Thread(() -> {
                try {
                    upload(local, folder);
                } catch (Exception e) {
                    Log.info(String.valueOf(e.getMessage()));
                }
                SwingUtilities.invokeLater(() -> showFolder(rootPath));
            }).start();
        }
    }

    /** Copies a local file or folder into a remote folder: StreamTransfer to the host's scp. */
    void upload(File local, String folder) throws Exception {
        ProcessStream scp = loader.openTransfer("scp -r -t '" + folder.replace("'", "'\\''") + "'");
        scp.connect();
        try {
            new StreamTransfer(scp.getInputStream(), scp.getOutputStream()).send(new FileResource(local));
        } finally {
            scp.disconnect();
        }
    }

    public RemoteFileClient getLoader() {
        return loader;
    }

    public RemoteTreeView getTreeView() {
        return treeView;
    }

    public Properties getSettings() {
        return settings;
    }
}
