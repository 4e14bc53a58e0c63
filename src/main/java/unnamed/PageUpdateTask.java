package unnamed;

import javax.swing.SwingUtilities;

/**
 * Run by the main window's worker after a page was saved: the library panel
 * reads the library again, with the page, on the event thread.
 */
public class PageUpdateTask implements Runnable {

    public PageUpdateTask(LibraryManager manager, ClientConfig page) {
    }

    @Override
    public void run() {
        SwingUtilities.invokeLater(() -> AppContext.getInstance().getLibraryPanel().refresh());
    }
}
