/*
 * Drives the real main window's Files tab through a file search panel over temporary folders, and
 * checks the folder tree, the live search, the add, copy and move jobs, change events and the tool
 * bar buttons. Each test gets fresh folders and a new frame from open(), but the AppContext
 * singleton and its config stay the same across tests, so open() resets the search options first.
 * The helpers walk Swing containers to reach buttons by their listener type and tree nodes by
 * path, and they run every UI change on the event thread through invokeAndWait. For jobs that open
 * a modal file chooser, the click is posted instead, so that the test thread stays free to fill in
 * the dialog.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The file search panel's jobs, in the Files tab of the real main window, on temporary folders. */
class FileSearchTest {

    /**
     * Temporary home: the folder tree's root is the default folder under it.
     */
    @TempDir
    Path home;
    /**
     * Separate source folder for copy and move, so that chosen files never start inside the tree
     * being changed.
     */
    @TempDir
    Path outside;
    /**
     * The default folder under the temporary home, which the panel's folder tree shows.
     */
    File root;
    MainFrame frame;
    FileSearchPanel panel;

    /**
     * Builds five entries, among them a dot-file that stays out of the tree while showHidden is
     * false and shows only after the hidden check box is clicked.
     */
    @BeforeEach
    void open() throws Exception {
        AppPaths.setHome(home.toFile());
        root = new File(AppPaths.defaultFolder);
        for (String f : new String[] { "docs/a.txt", "docs/notes.md", "pics/cat.png", "readme.txt", ".hidden" }) {
            write(new File(root, f));
        }
        // The config belongs to the shared singleton and would otherwise carry one test's mode,
        // any-word or hidden setting into the next.
        AppContext.getInstance().getConfig().setSearchMode(ModeCodes.CONTAINS);
        AppContext.getInstance().getConfig().setAnyWord(false);
        AppContext.getInstance().getConfig().setShowHidden(false);
        // The frame is built, made the main window and switched to the Files tab on the event
        // thread, before it is shown.
        SwingUtilities.invokeAndWait(() -> {
            frame = new MainFrame();
            AppContext.getInstance().setMainWindow(frame);
            frame.tabs.setSelectedComponent(frame.filesTab);
            frame.setVisible(true);
        });
        // Read after invokeAndWait has returned, so the frame is already built.
        panel = frame.search;
    }

    @AfterEach
    void close() throws Exception {
        // Disposes on the event thread, so the next test's open() builds a new frame without this
        // one still showing.
        SwingUtilities.invokeAndWait(() -> frame.dispose());
    }

    /**
     * Creates missing parent folders, and writes the file's own name as its content.
     */
    static void write(File f) throws Exception {
        f.getParentFile().mkdirs();
        Files.writeString(f.toPath(), f.getName());
    }

    static void edt(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }

    /**
     * Pre-order walk that leaves out the node itself: docs is followed by a.txt and notes.md
     * before pics, which gives the flat lists the tests compare.
     */
    static List<String> names(DefaultMutableTreeNode node) {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < node.getChildCount(); i++) {
            DefaultMutableTreeNode child = (DefaultMutableTreeNode) node.getChildAt(i);
            // Each node's user object must be an EntryNode, or the cast fails.
            names.add(((EntryNode) child.getUserObject()).getName());
            names.addAll(names(child));
        }
        return names;
    }

    static DefaultMutableTreeNode root(FileTree tree) {
        return (DefaultMutableTreeNode) tree.getSearchTree().getModel().getRoot();
    }

    /** The tool bar's or the panel's button that has a listener of the type. */
    static AbstractButton button(Container in, Class<? extends ActionListener> type) {
        // Depth first, in component order, so the first matching button is returned even when a
        // later one also has that listener type.
        for (Component c : in.getComponents()) {
            if (c instanceof AbstractButton) {
                for (ActionListener l : ((AbstractButton) c).getActionListeners()) {
                    if (type.isInstance(l)) {
                        return (AbstractButton) c;
                    }
                }
            }
            // An AbstractButton is itself a Container, so its children are searched too.
            if (c instanceof Container) {
                AbstractButton b = button((Container) c, type);
                if (b != null) {
                    return b;
                }
            }
        }
        // Null when no button in the whole tree has a listener of that type.
        return null;
    }

    /**
     * Looks up the node by its absolute path and selects and shows it on the event thread.
     */
    void select(String path) throws Exception {
        edt(() -> panel.fileTree.tree.showNode(panel.fileTree.tree.find(new File(root, path).getPath())));
    }

    /**
     * Reads off the event thread and throws NullPointerException when nothing is selected.
     */
    String selected() {
        Object entry = ((DefaultMutableTreeNode) panel.fileTree.tree.getSelectionPath().getLastPathComponent())
                .getUserObject();
        return ((EntryNode) entry).getPath();
    }

    /**
     * The assertions right after this call expect the live search to have run already when setText
     * returns on the event thread.
     */
    void type(String text) throws Exception {
        edt(() -> panel.searchField.setText(text));
    }

    @Test
    void showsTheFolderTreeInTheFilesTab() throws Exception {
        // The panel must sit inside the Files tab and be on screen, not just exist.
        assertTrue(frame.filesTab.isAncestorOf(panel));
        assertTrue(panel.isShowing());
        DefaultMutableTreeNode top = root(panel.fileTree);
        // .hidden is absent because open() turned showHidden off.
        assertEquals(List.of("docs", "a.txt", "notes.md", "pics", "cat.png", "readme.txt"), names(top));
        assertSame(FolderNode.class, ((DefaultMutableTreeNode) top.getChildAt(0)).getUserObject().getClass());
        // Child 2 of the root is readme.txt, after the folders docs and pics, so it must be a
        // FileNode.
        assertSame(FileNode.class, ((DefaultMutableTreeNode) top.getChildAt(2)).getUserObject().getClass());
    }

    @Test
    void liveSearchNarrowsTheTreeAndClearingRestoresIt() throws Exception {
        // With CONTAINS, "txt" matches a.txt and readme.txt; docs stays as a.txt's parent, and
        // pics drops out because nothing inside it matches.
        type("txt");
        assertTrue(panel.searching);
        assertTrue(panel.isAncestorOf(panel.searchResultTree));
        assertFalse(panel.isAncestorOf(panel.fileTree));
        assertSame(panel.clearButton, panel.searchField.getTrailingComponent());
        assertEquals(List.of("docs", "a.txt", "readme.txt"), names(root(panel.searchResultTree)));
        // Copy is disabled while search results are shown, and enabled again after clearing.
        assertFalse(button(panel.toolbar, CopyListener.class).isEnabled());
        edt(() -> panel.clearButton.doClick());
        assertEquals("", panel.searchField.getText());
        assertFalse(panel.searching);
        assertTrue(panel.isAncestorOf(panel.fileTree));
        assertNull(panel.searchField.getTrailingComponent());
        assertTrue(button(panel.toolbar, CopyListener.class).isEnabled());
    }

    @Test
    void searchModesAndAnyWordOptionChangeTheMatch() throws Exception {
        ClientConfig config = AppContext.getInstance().getConfig();
        config.setSearchMode(ModeCodes.STARTS_WITH);
        type("no");
        assertEquals(List.of("docs", "notes.md"), names(root(panel.searchResultTree)));
        config.setSearchMode(ModeCodes.WILDCARD);
        type("c?t.*");
        assertEquals(List.of("pics", "cat.png"), names(root(panel.searchResultTree)));
        config.setSearchMode(ModeCodes.REGEX);
        type("^(a|read)");
        assertEquals(List.of("docs", "a.txt", "readme.txt"), names(root(panel.searchResultTree)));
        // An unparsable pattern leaves an empty result tree, not an exception.
        type("[");
        assertEquals(List.of(), names(root(panel.searchResultTree)));

        // the type list's rows are hidden and blank: the chosen row picks its mode
        edt(() -> panel.typeCombo.setSelectedIndex(4));
        assertEquals(ModeCodes.WILDCARD, config.getSearchMode());
        edt(() -> panel.typeCombo.setSelectedIndex(0));
        assertEquals(ModeCodes.CONTAINS, config.getSearchMode());
        // Without any-word, "cat readme" must match as a whole, and no name contains it.
        type("cat readme");
        assertEquals(List.of(), names(root(panel.searchResultTree)));
        // Clicking the any-word button reruns the search without retyping, so either word now
        // matches: cat.png and readme.txt.
        edt(() -> button(panel, AnyWordListener.class).doClick());
        assertTrue(config.isAnyWord());
        assertEquals(List.of("pics", "cat.png", "readme.txt"), names(root(panel.searchResultTree)));
    }

    @Test
    void addsUniqueFoldersAndFilesAtTheSelection() throws Exception {
        // Takes the PopupListener itself from among the button's listeners, to reach its menu:
        // item 0 adds a folder and item 1 adds a file.
        PopupListener popup = (PopupListener) List.of(button(panel.toolbar, PopupListener.class).getActionListeners())
                .stream().filter(l -> l instanceof PopupListener).findFirst().get();
        JMenuItem addFolder = (JMenuItem) popup.popup.getComponent(0);
        JMenuItem addFile = (JMenuItem) popup.popup.getComponent(1);
        // With a file selected, the new folder goes into the file's folder, docs.
        select("docs/a.txt");
        edt(() -> addFolder.doClick());
        File first = new File(selected());
        assertTrue(first.isDirectory());
        assertEquals(new File(root, "docs"), first.getParentFile());
        // An add marks the status bar as changed.
        assertTrue(panel.statusBar.isChanged());
        // With the folder docs selected, the folder is added inside docs, next to the first one,
        // and it gets a name of its own.
        select("docs");
        edt(() -> addFolder.doClick());
        File second = new File(selected());
        assertTrue(second.isDirectory());
        assertNotEquals(first, second);
        assertEquals(first.getParentFile(), second.getParentFile());

        // The add-file item behaves the same way: selecting pics puts the new file inside pics.
        select("pics");
        edt(() -> addFile.doClick());
        File added = new File(selected());
        assertTrue(added.isFile());
        assertEquals(new File(root, "pics"), added.getParentFile());
    }

    /** Clicks the tool bar button, chooses the files in the dialog it opens, and waits for the task. */
    void transfer(Class<? extends ActionListener> type, File... sources) throws Exception {
        // Posted with later, not invokeAndWait, because the click opens a modal chooser that would
        // block the test thread.
        AbstractButton b = button(panel.toolbar, type);
        Gui.later(() -> b.doClick());
        // Polls for up to 20 seconds until a showing window holds a JFileChooser.
        Gui.waitFor(() -> chooser() != null);
        JFileChooser chooser = chooser();
        // Several files are set and approved in one event-thread call, as a multi-selection would
        // be.
        edt(() -> {
            chooser.setSelectedFiles(sources);
            chooser.approveSelection();
        });
        // The job is over only when the task state is no longer active and the status bar has
        // stopped running.
        Gui.waitFor(() -> !AppContext.getInstance().getTaskState().isActive() && !panel.statusBar.isRunning());
        // A condition that is already true makes waitFor only flush the event queue once, so
        // updates posted at the end of the job are applied.
        Gui.waitFor(() -> true);
    }

    /**
     * Looks through the direct children of each showing window, since the chooser's dialog holds
     * it below its root pane.
     */
    static JFileChooser chooser() {
        for (Window w : Window.getWindows()) {
            if (w.isShowing() && w instanceof Container) {
                for (Component c : ((Container) w).getComponents()) {
                    JFileChooser found = find((Container) c);
                    if (found != null) {
                        return found;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Depth-first search that returns the container itself when it is a chooser, otherwise the
     * first chooser found among its descendants.
     */
    static JFileChooser find(Container c) {
        if (c instanceof JFileChooser) {
            return (JFileChooser) c;
        }
        for (Component child : c.getComponents()) {
            if (child instanceof Container && find((Container) child) != null) {
                return find((Container) child);
            }
        }
        return null;
    }

    /**
     * Selecting the file cat.png makes its folder pics the target; the folder set is copied with
     * its contents, the copy leaves one.txt in place, and the status counts the two chosen
     * sources.
     */
    @Test
    void copiesAndMovesChosenFilesIntoTheSelectedFolder() throws Exception {
        File one = outside.resolve("one.txt").toFile();
        File folder = outside.resolve("set").toFile();
        write(one);
        write(new File(folder, "inner.txt"));
        select("pics/cat.png");
        transfer(CopyListener.class, one, folder);
        assertTrue(new File(root, "pics/one.txt").isFile());
        assertTrue(new File(root, "pics/set/inner.txt").isFile());
        assertTrue(one.exists());
        assertEquals("Done (2/2)", panel.statusBar.getMessage());
        assertTrue(names(root(panel.fileTree)).contains("inner.txt"));
        // After the job the selection is on the target folder.
        assertEquals(new File(root, "pics").getPath(), selected());

        select("docs");
        // A move, unlike a copy, removes the source.
        transfer(MoveListener.class, one);
        assertTrue(new File(root, "docs/one.txt").isFile());
        assertFalse(one.exists());
        // a name already there fails the move and leaves the source
        write(one);
        transfer(MoveListener.class, one);
        assertTrue(one.exists());
        // The status reports zero of one source done.
        assertTrue(panel.statusBar.getMessage().endsWith("(0/1)"));
    }

    /**
     * Each event is fired on the event thread once the disk already matches it, and each check
     * reads only the panel's tree.
     */
    @Test
    void followsRenameRefreshAndPassiveEvents() throws Exception {
        File renamed = new File(root, "intro.txt");
        assertTrue(new File(root, "readme.txt").renameTo(renamed));
        // A RENAMED event carries the new path, and the old path is set apart, so the tree can
        // drop the old entry and select the new one.
        ChangeEvent rename = new ChangeEvent(renamed.getPath(), ChangeEvent.RENAMED, -1);
        rename.setOldPath(new File(root, "readme.txt").getPath());
        edt(() -> AppContext.getInstance().fireEvent(rename));
        assertFalse(names(root(panel.fileTree)).contains("readme.txt"));
        assertEquals(renamed.getPath(), selected());

        write(new File(root, "docs/new.txt"));
        // A PASSIVE event adds the new entry without moving the selection away from the renamed
        // file.
        edt(() -> AppContext.getInstance().fireEvent(new ChangeEvent(new File(root, "docs/new.txt").getPath(),
                ChangeEvent.PASSIVE, -1)));
        assertTrue(names(root(panel.fileTree)).contains("new.txt"));
        assertEquals(renamed.getPath(), selected());

        write(new File(root, "late.txt"));
        // A REFRESH event rereads the folder, which picks up late.txt written outside the panel.
        edt(() -> AppContext.getInstance().fireEvent(new ChangeEvent("", ChangeEvent.REFRESH, -1)));
        assertTrue(names(root(panel.fileTree)).contains("late.txt"));
    }

    /**
     * The action button toggles searching and flips its label between labelTextDefault and
     * labelTextAlt.
     */
    @Test
    void buttonsDoWhatTheirListenersSay() throws Exception {
        AbstractButton main = panel.actionButton;
        assertEquals(MainFrame.labelTextDefault, main.getText());
        edt(() -> main.doClick());
        assertTrue(panel.searching);
        assertEquals(MainFrame.labelTextAlt, main.getText());
        edt(() -> main.doClick());
        assertFalse(panel.searching);
        assertEquals(MainFrame.labelTextDefault, main.getText());

        // The cancel button is on screen while a search runs, and clicking it clears the text and
        // ends the search.
        type("cat");
        assertTrue(panel.cancelButton.isShowing());
        edt(() -> panel.cancelButton.doClick());
        assertEquals("", panel.searchField.getText());
        assertFalse(panel.searching);

        // While a task holds the shared state, the action button only shows workingLabel and
        // starts no search, and cancel marks the task cancelled; finish() releases the state so
        // that the later steps are not blocked.
        TaskState state = AppContext.getInstance().getTaskState();
        assertTrue(state.start());
        edt(() -> main.doClick());
        assertEquals(MainFrame.workingLabel, main.getText());
        assertFalse(panel.searching);
        edt(() -> panel.cancelButton.doClick());
        assertTrue(state.isCancelled());
        state.finish();

        // The button found is a JCheckBox; clicking it shows hidden entries at once, without a
        // separate refresh.
        JCheckBox hidden = (JCheckBox) button(panel.toolbar, ShowHiddenListener.class);
        edt(() -> hidden.doClick());
        assertTrue(names(root(panel.fileTree)).contains(".hidden"));
        write(new File(root, "fresh.txt"));
        // The refresh button rereads the disk, so fresh.txt both shows in the names and can be
        // found by its path.
        edt(() -> button(panel.toolbar, RefreshListener.class).doClick());
        assertTrue(names(root(panel.fileTree)).contains("fresh.txt"));
        assertNotNull(panel.fileTree.tree.find(new File(root, "fresh.txt").getPath()));
    }
}
