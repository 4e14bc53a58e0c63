/*
 * Drives the connect dialog from the test thread while it runs on the GUI thread. open builds and
 * shows the dialog inside a task passed to Gui.later, and the value that showDialog returns
 * completes a future. Fields are typed, boxes ticked and buttons clicked by posting events, and
 * the test polls until each change shows. Bad entries must raise the status dialog and leave the
 * dialog open. A good entry closes it and hands back a session that carries the address, port,
 * credentials and edited server list.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Frame;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.util.concurrent.CompletableFuture;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ConnectDialogTest {

    final Frame frame = new Frame();
    ConnectDialog dialog;
    final CompletableFuture<Session> result = new CompletableFuture<>();

    /**
     * Because showDialog blocks inside the posted task, its result arrives only through the
     * future, and nothing touches the fields until the dialog shows.
     */
    void open(Session prefill) throws Exception {
        Gui.later(() -> {
            dialog = new ConnectDialog(frame, prefill);
            result.complete(dialog.showDialog());
        });
        Gui.waitFor(() -> dialog != null && dialog.isShowing());
    }

    static void click(Button b) {
        Gui.post(b, new ActionEvent(b, ActionEvent.ACTION_PERFORMED, ""));
    }

    static void tick(Checkbox box, boolean on) {
        // The state is set first and the item event is posted after, so the dialog's listeners see
        // the box as a click would leave it.
        box.setState(on);
        Gui.post(box, new ItemEvent(box, ItemEvent.ITEM_STATE_CHANGED, box, on ? ItemEvent.SELECTED : ItemEvent.DESELECTED));
    }

    static void type(TextField field, String text) {
        Gui.later(() -> field.setText(text));
    }

    @AfterEach
    void close() {
        // Disposing the owner frame also disposes any dialog that a case left open.
        frame.dispose();
    }

    @Test
    void badInputOrHostShowsTheStatusDialogAndKeepsTheDialogOpen() throws Exception {
        open(null);
        // host, port, local?, credentials?, user, password, auto-login?
        String[][] cases = {
            { "", "22", "", "", "", "", "y" },
            { "127.0.0.1", "22", "y", "", "", "", "y" },
            { "127.0.0.1", "22", "", "y", "", "pw", "y" },
            { "127.0.0.1", "22", "", "y", "me", "", "y" },
            { "127.0.0.1", "22", "", "", "", "", "" },
            { "127.0.0.1", "2x", "", "", "", "", "y" },
            { "[bad", "22", "", "", "", "", "y" },
        };
        // The rows cover an empty host, a port of 2x, an unparsable host, credentials missing the
        // user or the password, the local box and auto-login off, and each must raise the status
        // dialog.
        for (String[] c : cases) {
            type(dialog.hostField, c[0]);
            type(dialog.portField, c[1]);
            // An empty local column ticks the remote box, so each row picks one of the two instead
            // of keeping the previous row's choice.
            tick(c[2].isEmpty() ? dialog.remoteCheckbox : dialog.localCheckbox, true);
            tick(dialog.credentialsCheckbox, !c[3].isEmpty());
            type(dialog.userField, c[4]);
            type(dialog.passwordField, c[5]);
            tick(dialog.autoLoginCheckbox, !c[6].isEmpty());
            click(dialog.connectButton);
            // The status dialog is closed and seen gone before the next row, so one row's error
            // cannot satisfy the next row's wait.
            Gui.waitFor(() -> dialog.statusDialog.isShowing());
            assertTrue(dialog.isShowing(), c[0] + c[1]);
            click(dialog.closeButton);
            Gui.waitFor(() -> !dialog.statusDialog.isShowing());
        }
        // No row completed the future, and cancel then makes showDialog return null.
        assertFalse(result.isDone());
        click(dialog.cancelButton);
        assertNull(result.get());
    }

    @Test
    void connectsInTheBackgroundAndHandsOnTheHistory() throws Exception {
        open(null);
        // Three adds leave two entries, so the padded " alpha " must count as the same name as
        // alpha; removing entry 0 then leaves only beta.
        for (String name : new String[] { "alpha", " alpha ", "beta" }) {
            type(dialog.nameField, name);
            click(dialog.addButton);
        }
        Gui.waitFor(() -> dialog.serverList.getItemCount() == 2);
        Gui.later(() -> dialog.serverList.select(0));
        click(dialog.removeButton);
        Gui.waitFor(() -> dialog.serverList.getItemCount() == 1);

        type(dialog.hostField, "127.0.0.1");
        type(dialog.portField, "2222");
        tick(dialog.credentialsCheckbox, true);
        type(dialog.userField, "me");
        type(dialog.passwordField, "secret");
        click(dialog.connectButton);
        // Blocks until showDialog returns the session built from the entered fields.
        RemoteSession session = (RemoteSession) result.get();

        assertFalse(dialog.isShowing());
        assertEquals("127.0.0.1", session.address.getHostAddress());
        assertEquals(2222, session.port);
        assertEquals("secret", ((Credentials) session.getOption(2)).getPassword());
        assertArrayEquals(new String[] { "beta" }, session.history.getNames());
    }

    @Test
    void reopeningASessionShowsItsOwnBoxes() throws Exception {
        RemoteSession plain = new RemoteSession("127.0.0.1", 22);
        plain.setOption(0, null);
        plain.history = new ServerHistory();
        plain.history.add("gamma");
        open(plain);
        assertFalse(dialog.autoLoginCheckbox.getState());
        assertFalse(dialog.credentialsCheckbox.getState());
        assertFalse(dialog.userField.isEnabled());
        assertEquals("gamma", dialog.serverList.getItem(0));

        tick(dialog.credentialsCheckbox, true);
        type(dialog.userField, "me");
        type(dialog.passwordField, "pw");
        click(dialog.connectButton);
        Session again = result.get();
        // The returned session keeps null for option 0, and its history still starts with gamma
        // from the prefill.
        assertSame(null, ((RemoteSession) again).getOption(0));
        assertEquals("gamma", again.history.getNames()[0]);
    }
}
