package unnamed;

/**
 * The program's one hub: the parts reach the main window and the shared
 * services through {@link #getInstance()}.
 */
public class AppContext {

    private static AppContext instance;

    /** Runs posted work on the event thread. */
    public static final UiHandler handler = new UiHandler();

    private MainFrame mainWindow;

    public static synchronized AppContext getInstance() {
        if (instance == null) {
            instance = new AppContext();
        }
        return instance;
    }

    public MainFrame getMainWindow() {
        return mainWindow;
    }

    void setMainWindow(MainFrame mainWindow) {
        this.mainWindow = mainWindow;
    }
}
