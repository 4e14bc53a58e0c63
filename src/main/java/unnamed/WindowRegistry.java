package unnamed;

/**
 * The program's windows: the main window, which the list entries are dragged to.
 */
public class WindowRegistry {

    public MainFrame getMainWindow() {
        return AppContext.getInstance().getMainWindow();
    }
}
