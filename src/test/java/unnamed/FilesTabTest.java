/*
 * Connects the real main window to a local SSH test server by filling in the Connect dialog, then
 * checks the remote folder tree and the Properties dialog, which changes file modes. The whole
 * class shares one connection, one frame and one server folder, all set up once in connect() and
 * torn down in close(). Tests open Properties on top-level tree entries, drive its tri-state boxes
 * and buttons through posted clicks, and then read the resulting POSIX modes straight from disk.
 * Some tests depend on earlier modes: okChangesTheModeOfOneFile changes one.txt for good, while
 * okOnAnEntryGoneFromTheHostShowsTheErrorAndStaysOpen moves three.txt back when it ends.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The Files tab from the Connect action on, against a real SSH server. */
class FilesTabTest {

    /**
     * Static, so every test sees the same server folder and the modes that earlier tests left on
     * it.
     */
    @TempDir
    static Path root;
    static SshTestServer server;
    static MainFrame frame;
    static DefaultMutableTreeNode tree;

    @BeforeAll
    static void connect() throws Exception {
        for (String dir : new String[] { "dir", "dir/sub" }) {
            Files.createDirectory(root.resolve(dir));
        }
        // Pairs of relative path and permission string, applied in order; the two folders, created
        // just above, only get their mode and are not overwritten.
        String[][] files = { { "one.txt", "rw-r--r--" }, { "two.txt", "rw-------" }, { "three.txt", "rw-r-----" },
            { "dir/c.txt", "rw-r--r--" }, { "dir/sub/d.txt", "rw-r--r--" }, { "dir", "rwxr-xr-x" },
            { "dir/sub", "rwxr-xr-x" } };
        for (String[] file : files) {
            // Each file is written with its own relative path as content.
            if (!Files.exists(root.resolve(file[0]))) {
                Files.writeString(root.resolve(file[0]), file[0]);
            }
            Files.setPosixFilePermissions(root.resolve(file[0]), PosixFilePermissions.fromString(file[1]));
        }
        server = new SshTestServer(root);
        // Posted because clicking the Connect item opens a modal dialog that would block the test
        // thread.
        Gui.later(() -> {
            frame = new MainFrame();
            frame.setVisible(true);
            frame.connectItem.doClick();
        });
        // Waits until a showing ConnectDialog exists, then fills it in like a user, ticking the
        // credentials box before user and password are typed.
        Gui.waitFor(() -> find(ConnectDialog.class) != null);
        ConnectDialog dialog = find(ConnectDialog.class);
        ConnectDialogTest.type(dialog.hostField, "127.0.0.1");
        ConnectDialogTest.type(dialog.portField, "" + server.getPort());
        ConnectDialogTest.tick(dialog.credentialsCheckbox, true);
        ConnectDialogTest.type(dialog.userField, SshTestServer.USER);
        ConnectDialogTest.type(dialog.passwordField, SshTestServer.PASSWORD);
        ConnectDialogTest.click(dialog.connectButton);
        // The connection is done once the tree view has a root, and its first-level children are
        // the server folder's entries.
        Gui.waitFor(() -> frame.files.getTreeView().getModel().getRoot() != null);
        tree = (DefaultMutableTreeNode) frame.files.getTreeView().getModel().getRoot();
    }

    @AfterAll
    static void close() throws Exception {
        // The loader is closed before the frame and the server, and the static session list is
        // emptied so that no session is carried over to other test classes.
        frame.files.getLoader().close();
        frame.dispose();
        server.close();
        Session.sessions = new Session[0];
    }

    /**
     * Returns the first showing window of that type, or null if there is none.
     */
    static <T extends Window> T find(Class<T> type) {
        for (Window w : Window.getWindows()) {
            if (type.isInstance(w) && w.isShowing()) {
                return type.cast(w);
            }
        }
        return null;
    }

    /**
     * Reads the mode from the server folder on disk, not from the tree; an empty path gives the
     * folder's own mode.
     */
    static String mode(String path) throws Exception {
        return PosixFilePermissions.toString(Files.getPosixFilePermissions(root.resolve(path)));
    }

    /** Selects the named tree entries, then opens Properties on them. */
    static PropertiesDialog properties(String... names) throws Exception {
        // Only direct children of the root are matched, by their toString; names that match
        // nothing are skipped.
        List<TreePath> paths = new ArrayList<>();
        for (String name : names) {
            for (TreeNode n : Collections.list(tree.children())) {
                if (n.toString().equals(name)) {
                    paths.add(new TreePath(((DefaultMutableTreeNode) n).getPath()));
                }
            }
        }
        return properties(paths.toArray(new TreePath[0]));
    }

    static PropertiesDialog properties(TreePath... paths) throws Exception {
        // Sets the selection and clicks Properties inside one posted event, since the dialog is
        // modal.
        Gui.later(() -> {
            frame.files.getTreeView().setSelectionPaths(paths);
            frame.files.propertiesButton.doClick();
        });
        Gui.waitFor(() -> find(PropertiesDialog.class) != null);
        return find(PropertiesDialog.class);
    }

    static void click(AbstractButton button) throws Exception {
        // Posted so that a modal dialog opened by the click does not block; waitFor with a true
        // condition then only flushes the event queue.
        Gui.later(button::doClick);
        Gui.waitFor(() -> true);
    }

    /** Clicks the dialog's button that has the given listener, and waits until the dialog closed. */
    static void finish(PropertiesDialog dialog, Class<?> listener) throws Exception {
        // Clicks each button whose first action listener is of that type, then fails after 20
        // seconds if the dialog is still showing.
        for (AbstractButton b : buttons(dialog.getContentPane())) {
            if (b.getActionListeners().length > 0 && listener.isInstance(b.getActionListeners()[0])) {
                click(b);
            }
        }
        Gui.waitFor(() -> !dialog.isShowing());
    }

    /**
     * Depth-first, buttons included, since an AbstractButton is also a Container.
     */
    static List<AbstractButton> buttons(Container c) {
        List<AbstractButton> out = new ArrayList<>();
        for (Component child : c.getComponents()) {
            if (child instanceof AbstractButton) {
                out.add((AbstractButton) child);
            }
            if (child instanceof Container) {
                out.addAll(buttons((Container) child));
            }
        }
        return out;
    }

    /** The nine boxes, owner rwx, group rwx, others rwx. */
    static TriStateCheckBox[] boxes(PropertiesDialog d) {
        return new TriStateCheckBox[] { d.ownerReadBox, d.ownerWriteBox, d.ownerExecuteBox, d.archiveBox,
            d.temporaryBox, d.compressedBox, d.readOnlyBox, d.hiddenBox, d.systemBox };
    }

    /** The boxes' states as a mode string, '?' for mixed. */
    static String states(PropertiesDialog d) {
        StringBuilder out = new StringBuilder();
        for (TriStateCheckBox box : boxes(d)) {
            // Mixed gives '?', selected gives 'x' and anything else '-'; rw-r--r-- shows as
            // "xx-x--x--", with an x where a letter stands.
            out.append(box.getState() == CheckState.mixed ? '?' : box.getState() == CheckState.selected ? 'x' : '-');
        }
        return out.toString();
    }

    @Test
    void connectShowsTheRemoteFolderTree() {
        // The first session in the static list is the remote one this connection made, and its
        // port is the one the loader's config holds.
        RemoteSession session = (RemoteSession) Session.sessions[0];
        ClientConfig config = frame.files.getLoader().getConfig();
        assertEquals(session.port, config.getPort());
        assertEquals(SshTestServer.USER, config.getUsername());
        List<String> names = new ArrayList<>();
        tree.children().asIterator().forEachRemaining(n -> names.add(n.toString()));
        // The entries are in name order, with three.txt before two.txt.
        assertEquals(List.of("dir", "one.txt", "three.txt", "two.txt"), names);
        // The connection is added as the last host item, titled host:port, and its status reports
        // running after a refresh.
        ListItem entry = frame.listTab.host.getItems().get(frame.listTab.host.getItems().size() - 1);
        assertEquals("127.0.0.1:" + session.port, entry.getTitle());
        entry.getSource().getStatus().refresh();
        assertTrue(entry.getSource().getStatus().getState().isRunning());
    }

    @Test
    void okChangesTheModeOfOneFile() throws Exception {
        PropertiesDialog dialog = properties("one.txt");
        assertEquals("xx-x--x--", states(dialog));
        // Ticking owner execute turns rw-r--r-- into rwxr--r--.
        click(dialog.ownerExecuteBox);
        finish(dialog, OkButtonListener.class);
        assertEquals("rwxr--r--", mode("one.txt"));
        // The tree node, keyed by its remote path, shows the new mode too, after a leading '-'.
        assertEquals("-rwxr--r--", ((EntryNode) frame.files.getTreeView().getNodeMap().get("/one.txt")).getPermissionsText());
    }

    @Test
    void okOnTheRootRowKeepsItsMode() throws Exception {
        // The root row's boxes must match the folder's mode as it is, and OK without changes must
        // leave that mode as it was.
        String mode = mode("");
        PropertiesDialog dialog = properties(new TreePath(tree));
        assertEquals(mode.replaceAll("[rwx]", "x"), states(dialog));
        finish(dialog, OkButtonListener.class);
        assertEquals(mode, mode(""));
    }

    @Test
    void cancelChangesNothing() throws Exception {
        PropertiesDialog dialog = properties("three.txt");
        // The box is ticked, but Cancel must leave the mode as set in connect().
        click(dialog.systemBox);
        finish(dialog, CancelButtonListener.class);
        assertEquals("rw-r-----", mode("three.txt"));
    }

    @Test
    void mixedSelectionAndEachRecursiveScope() throws Exception {
        // dir is rwxr-xr-x and two.txt rw-------, so each position where they differ is mixed:
        // "xx??-??-?".
        PropertiesDialog dialog = properties("dir", "two.txt");
        assertEquals("xx??-??-?", states(dialog));
        // all: others may write; mixed boxes keep each entry's bits
        click(dialog.recursiveBox);
        click(dialog.keepRadio);
        click(dialog.hiddenBox);
        finish(dialog, OkButtonListener.class);
        assertEquals("rw-----w-", mode("two.txt"));
        assertEquals("rwxr-xrwx rw-r--rw- rwxr-xrwx rw-r--rw-", modes());
        // folders only: others may no longer write
        dialog = properties("dir");
        click(dialog.recursiveBox);
        click(dialog.skipRadio);
        click(dialog.hiddenBox);
        finish(dialog, OkButtonListener.class);
        assertEquals("rwxr-xr-x rw-r--rw- rwxr-xr-x rw-r--rw-", modes());
        // files only (the selected folder always): the folder's mode, with group write
        dialog = properties("dir");
        click(dialog.recursiveBox);
        click(dialog.overwriteRadio);
        click(dialog.temporaryBox);
        finish(dialog, OkButtonListener.class);
        assertEquals("rwxrwxr-x rwxrwxr-x rwxr-xr-x rwxrwxr-x", modes());
    }

    @Test
    void okOnAnEntryGoneFromTheHostShowsTheErrorAndStaysOpen() throws Exception {
        // Moved out to a sibling of the server folder, so the host no longer has the file while
        // the tree still lists it.
        Path away = root.resolveSibling(root.getFileName() + ".three");
        Files.move(root.resolve("three.txt"), away);
        try {
            PropertiesDialog dialog = properties("three.txt");
            click(dialog.ownerExecuteBox);
            for (AbstractButton b : buttons(dialog.getContentPane())) {
                if (b.getActionListeners().length > 0 && b.getActionListeners()[0] instanceof OkButtonListener) {
                    click(b);
                }
            }
            // OK must raise an error box; after it is disposed the Properties dialog must still be
            // open and can be cancelled.
            Gui.waitFor(() -> errorBox() != null);
            // errorBox() is called on the test thread, and only dispose runs on the event thread.
            Gui.later(errorBox()::dispose);
            Gui.waitFor(() -> errorBox() == null);
            assertTrue(dialog.isShowing());
            finish(dialog, CancelButtonListener.class);
        } finally {
            // The file is put back even when an assertion fails, since the following tests share
            // the folder.
            Files.move(away, root.resolve("three.txt"));
        }
    }

    /**
     * A showing JDialog whose first content component is a JOptionPane counts as an error box.
     */
    static JDialog errorBox() {
        for (Window w : Window.getWindows()) {
            if (w.isShowing() && w instanceof JDialog && ((JDialog) w).getContentPane().getComponentCount() > 0
                    && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane) {
                return (JDialog) w;
            }
        }
        return null;
    }

    static String modes() throws Exception {
        return String.join(" ", mode("dir"), mode("dir/c.txt"), mode("dir/sub"), mode("dir/sub/d.txt"));
    }

    @Test
    void demoOpens() throws Exception {
        // main() runs on a thread of its own, so the test can close its dialog; join waits up to
        // five seconds and the thread must have ended.
        Thread demo = new Thread(() -> PropertiesDialog.main(new String[0]));
        demo.start();
        Gui.waitFor(() -> find(PropertiesDialog.class) != null);
        finish(find(PropertiesDialog.class), CancelButtonListener.class);
        demo.join(5000);
        assertEquals(false, demo.isAlive());
    }
}
