/*
 * Drives the Editor tab end to end: a temporary directory is served by an SSH test server, and the
 * main frame connects through the connect dialog before the Editor tab is selected. A Robot then
 * presses real keys and clicks, and an application-wide listener counts key presses so each step
 * can wait until the window has handled them. The tests cover Tab completion of root entries and
 * folders, filtering and moving through the popup, inserting with Enter or Tab, running a line
 * through Enter or the action button, and finding the word at the caret. All tests share one
 * connection, frame and popup, opened once and closed after all.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.AWTEvent;
import java.awt.Point;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The Editor tab after the Connect action, driven by real keys and mouse over a MINA SSH server. */
class EditorTest {

    /**
     * The root holds docs/ with two files, notes.txt, news.txt and a link named shortcut, which
     * completion lists as four entries.
     */
    @TempDir
    static Path root;
    static SshTestServer server;
    static MainFrame frame;
    static AutoCompletePanel popup;
    static Robot robot;
    /**
     * Only KEY_PRESSED events are counted, one for each key the robot presses.
     */
    static final AtomicInteger pressed = new AtomicInteger();
    static final AWTEventListener counter = e -> {
        if (e.getID() == KeyEvent.KEY_PRESSED) {
            pressed.incrementAndGet();
        }
    };

    @BeforeAll
    static void connect() throws Exception {
        Files.createDirectories(root.resolve("docs"));
        for (String file : new String[] {"docs/alpha.txt", "docs/beta.txt", "notes.txt", "news.txt"}) {
            // Each file's content is its own relative path.
            Files.writeString(root.resolve(file), file);
        }
        // The link points at docs and is listed as the folder shortcut/.
        Files.createSymbolicLink(root.resolve("shortcut"), root.resolve("docs"));
        server = new SshTestServer(root);
        Gui.later(() -> {
            frame = new MainFrame();
            frame.setVisible(true);
            frame.connectItem.doClick();
        });
        Gui.waitFor(() -> FilesTabTest.find(ConnectDialog.class) != null);
        ConnectDialog dialog = FilesTabTest.find(ConnectDialog.class);
        ConnectDialogTest.type(dialog.hostField, "127.0.0.1");
        ConnectDialogTest.type(dialog.portField, "" + server.getPort());
        // The credentials box is ticked before the user name and password are typed.
        ConnectDialogTest.tick(dialog.credentialsCheckbox, true);
        ConnectDialogTest.type(dialog.userField, SshTestServer.USER);
        ConnectDialogTest.type(dialog.passwordField, SshTestServer.PASSWORD);
        ConnectDialogTest.click(dialog.connectButton);
        // a session an earlier test left stands until the dialog's connection replaces it and opens the Files tab
        Gui.waitFor(() -> frame.files.getLoader() != null && frame.getSession().getContext() != null
                && "/".equals(frame.files.getLoader().getCachedName()));
        popup = frame.completion;
        // Completion keys go to the Editor tab's input, so that tab is selected before any test
        // runs.
        SwingUtilities.invokeAndWait(() -> frame.tabs.setSelectedIndex(frame.tabs.indexOfTab("Editor")));
        robot = new Robot();
        // The robot waits 20 ms after each event it sends.
        robot.setAutoDelay(20);
        Toolkit.getDefaultToolkit().addAWTEventListener(counter, AWTEvent.KEY_EVENT_MASK);
    }

    @AfterAll
    static void close() throws Exception {
        // The listener is removed first, and after the loader, frame and server close, the static
        // session array is left empty for later tests.
        Toolkit.getDefaultToolkit().removeAWTEventListener(counter);
        frame.files.getLoader().close();
        SwingUtilities.invokeAndWait(frame::dispose);
        server.close();
        Session.sessions = new Session[0];
    }

    /** Presses the keys and waits until the window handled them (the robot's idle sync may hang for 10 s). */
    static void keys(int... codes) throws Exception {
        // The target is taken before pressing, so with a count of 10 and three keys the wait ends
        // once the count reaches 13.
        int seen = pressed.get() + codes.length;
        for (int code : codes) {
            robot.keyPress(code);
            robot.keyRelease(code);
        }
        Gui.waitFor(() -> pressed.get() >= seen);
    }

    static void type(String text) throws Exception {
        for (char c : text.toCharArray()) {
            // Space is mapped on its own; lowercase letters map to their key codes without shift,
            // so "not" presses N, O and T.
            keys(c == ' ' ? KeyEvent.VK_SPACE : KeyEvent.getExtendedKeyCodeForChar(c));
        }
    }

    static void setInput(String text) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            // The popup is hidden and the text set on the event thread before the click.
            popup.setVisible(false);
            frame.input.setText(text);
        });
        Point p = frame.input.getLocationOnScreen();
        // The click lands 5 pixels from the right edge, which puts the caret after the text; the
        // wait checks focus and that position.
        robot.mouseMove(p.x + frame.input.getWidth() - 5, p.y + 5);
        robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        Gui.waitFor(() -> frame.input.isFocusOwner() && frame.input.getCaretPosition() == text.length());
    }

    static List<String> rows() {
        List<String> rows = new ArrayList<>();
        // Column 0 holds CompletionItem values, and sorting makes the list independent of the
        // popup's order.
        for (int i = 0; i < popup.getTable().getRowCount(); i++) {
            rows.add(((CompletionItem) popup.getTable().getValueAt(i, 0)).getText());
        }
        rows.sort(null);
        return rows;
    }

    /** The popup took the focus into its filter, where the keys typed next go. */
    static boolean typing() {
        return popup.searchField.isFocusOwner();
    }

    static String selected() {
        int row = popup.getTable().getSelectedRow();
        // An empty string stands for no selected row.
        return row < 0 ? "" : ((CompletionItem) popup.getTable().getValueAt(row, 0)).getText();
    }

    @Test
    void tabListsTheSessionsEntriesTheFilterPicksOneAndEnterInsertsIt() throws Exception {
        setInput("cat ");
        keys(KeyEvent.VK_TAB);
        Gui.waitFor(() -> popup.isVisible() && popup.getTable().getRowCount() == 4 && typing());
        assertEquals(List.of("docs/", "news.txt", "notes.txt", "shortcut/"), rows());
        // The popup's left edge lines up with caret column 4 of the input, measured from the
        // input's screen x.
        assertEquals(popup.inputField.modelToView(4).x, popup.getX() - frame.input.getLocationOnScreen().x);
        type("not");
        Gui.waitFor(() -> selected().equals("notes.txt"));
        // The filter selects a matching row without hiding the others, so all four rows stay.
        assertEquals(4, popup.getTable().getRowCount());
        keys(KeyEvent.VK_ENTER);
        Gui.waitFor(() -> !popup.isVisible());
        assertEquals("cat notes.txt", frame.input.getText());
        assertEquals("cat notes.txt".length(), frame.input.getCaretPosition());

        CompletionStore store = frame.getSession().getContext().getCompletionStore();
        // The root listing is cached in the session's completion store under "/".
        assertTrue(store.get("/").size() == 4);
        setInput("cat notes.txt");
        keys(KeyEvent.VK_ENTER);
        // Running a line with Enter clears the cached "/" listing.
        Gui.waitFor(() -> store.get("/") == null);
    }

    @Test
    void aFolderListsItsEntriesAndBackspaceInTheEmptyFilterGoesUp() throws Exception {
        setInput("ls ");
        keys(KeyEvent.VK_TAB);
        Gui.waitFor(() -> popup.isVisible() && popup.getTable().getRowCount() == 4 && typing());
        type("do");
        Gui.waitFor(() -> selected().equals("docs/"));
        keys(KeyEvent.VK_ENTER);
        // Entering a folder replaces the list with its two files and appends "docs/" to the input.
        Gui.waitFor(() -> popup.isVisible() && rows().equals(List.of("alpha.txt", "beta.txt")));
        Gui.waitFor(() -> !selected().isEmpty() && typing());
        assertEquals("ls docs/", frame.input.getText());
        // Backspace in the empty filter removes "docs/" and lists the root's four entries again.
        keys(KeyEvent.VK_BACK_SPACE);
        Gui.waitFor(() -> popup.isVisible() && popup.getTable().getRowCount() == 4);
        assertEquals("ls ", frame.input.getText());
    }

    @Test
    void keysMoveTheSelectionAndEscapeClosesAnUnlistableFolderListsNothing() throws Exception {
        setInput("");
        keys(KeyEvent.VK_TAB);
        // An empty input lists more than ten rows, and the selection starts on the last one.
        Gui.waitFor(() -> popup.isVisible() && popup.getTable().getRowCount() > 10);
        int last = popup.getTable().getRowCount() - 1;
        Gui.waitFor(() -> popup.getTable().getSelectedRow() == last);
        keys(KeyEvent.VK_UP);
        assertEquals(last - 1, popup.getTable().getSelectedRow());
        // From last-1 the first Down reaches the last row and the second stays there without
        // wrapping.
        keys(KeyEvent.VK_DOWN, KeyEvent.VK_DOWN);
        assertEquals(last, popup.getTable().getSelectedRow());
        String word = selected();
        // Tab inserts the selected word and closes the popup.
        keys(KeyEvent.VK_TAB);
        Gui.waitFor(() -> !popup.isVisible());
        assertEquals(word, frame.input.getText());
        setInput(" ls");
        keys(KeyEvent.VK_TAB);
        Gui.waitFor(() -> popup.isVisible());
        // A leading space is kept in the input while the word taken is "ls".
        assertEquals(" ls", frame.input.getText());
        assertEquals("ls", popup.currentWord);
        keys(KeyEvent.VK_ESCAPE);
        Gui.waitFor(() -> !popup.isVisible());
        setInput("cat .");
        keys(KeyEvent.VK_TAB);
        Gui.waitFor(() -> popup.isVisible() && popup.getTable().getRowCount() == 4 && typing());
        type("not");
        Gui.waitFor(() -> selected().equals("notes.txt"));
        keys(KeyEvent.VK_ENTER);
        Gui.waitFor(() -> !popup.isVisible());
        // The selection replaces the "." after "cat", giving "cat notes.txt".
        assertEquals("cat notes.txt", frame.input.getText());
        setInput("cat nosuch/");
        keys(KeyEvent.VK_TAB);
        // A folder that cannot be listed opens the popup with no rows.
        Gui.waitFor(() -> popup.isVisible() && popup.getTable().getRowCount() == 0);
    }

    @Test
    void enterAndTheActionButtonRunTheLineOnTheSessionsHost() throws Exception {
        setInput("echo one");
        keys(KeyEvent.VK_ENTER);
        // The transcript shows the line after "> " followed by its output, and the input is
        // cleared.
        Gui.waitFor(() -> frame.transcript.getText().contains("> echo one\none\n"));
        assertEquals("", frame.input.getText());

        JButton button = frame.controlPanel.getActionButton();
        Point p = button.getLocationOnScreen();
        java.awt.Color normal = button.getForeground();
        setInput("echo two");
        robot.mouseMove(p.x + button.getWidth() / 2, p.y + button.getHeight() / 2);
        // Hovering sets the button's foreground to the hover colour; moving 50 pixels away
        // restores the colour it had before.
        Gui.waitFor(() -> button.getForeground().equals(ButtonHoverHelper.HOVER_COLOR));
        robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        Gui.waitFor(() -> frame.transcript.getText().contains("> echo two\ntwo\n"));
        robot.mouseMove(p.x - 50, p.y - 50);
        Gui.waitFor(() -> !button.getForeground().equals(ButtonHoverHelper.HOVER_COLOR));
        assertEquals(normal, button.getForeground());
    }

    @Test
    void theWordAtTheCaretKeepsQuotedSeparators() throws Exception {
        setInput("cat \"a b|c\"|wc");
        SwingUtilities.invokeAndWait(() -> {
            // Caret 7 falls inside the quotes, so the word spans the whole quoted token with its
            // quotes, space and pipe, and the popup does not switch to simple mode.
            frame.input.setCaretPosition(7);
            popup.updateWordAtCaret();
        });
        assertEquals("\"a b|c\"", popup.currentWord);
        assertNotEquals(AutoCompletePanel.SIMPLE_MODE, popup.mode);
    }
}
