/*
 * Starts the program through MainFrame.main, waits for the event thread, and checks that
 * AppContext holds a showing main window whose content pane contains the tab pane.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class MainFrameTest {

    @Test
    void startShowsTheMainWindow() throws Exception {
        MainFrame.main(new String[0]);
        SwingUtilities.invokeAndWait(() -> { });
        MainFrame frame = AppContext.getInstance().getMainWindow();
        assertNotNull(frame);
        assertTrue(frame.isShowing());
        assertTrue(frame.getContentPane().isAncestorOf(frame.tabs));
    }
}
