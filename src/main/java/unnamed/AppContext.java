package unnamed;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.SwingUtilities;

/**
 * The program's one hub: the parts reach the main window and the shared
 * services through {@link #getInstance()}.
 */
public class AppContext {

    private static AppContext instance;

    /** Runs posted work on the event thread. */
    public static final UiHandler handler = new UiHandler();
    /** Runs posted work on the event thread; the same as {@link #handler}. */
    public static final UiHandler dispatcher = handler;

    private final ClientConfig config = new ClientConfig();
    private final TaskState taskState = new TaskState();
    private final ItemFactory itemFactory = new ItemFactory();

    private MainFrame mainWindow;

    private final List<EventSubscriber> subscribers = new CopyOnWriteArrayList<EventSubscriber>();
    private UsageTracker usageTracker;
    private LibraryManager library;
    private LibraryView libraryPanel;

    /** Runs the list entries' hover and detach tasks on the event dispatch thread. */
    static final Scheduler scheduler = new Scheduler();

    private final WindowRegistry windows = new WindowRegistry();

    private final Theme theme = new Theme();

    private final UserSettings settings = new UserSettings();

    public static synchronized AppContext getInstance() {
        if (instance == null) {
            instance = new AppContext();
        }
        return instance;
    }

    public static AppContext get() {
        return getInstance();
    }

    public WindowRegistry getWindows() {
        return windows;
    }

    public Theme getTheme() {
        return theme;
    }

    public MainFrame getMainWindow() {
        return mainWindow;
    }

    void setMainWindow(MainFrame mainWindow) {
        this.mainWindow = mainWindow;
    }

    /**
     * Opens the library in AppPaths' folders: its usage tracker, then the purge
     * of what went unused, its pages and books, and its panel.
     */
    void openLibrary() {
        usageTracker = new UsageTracker(new File(AppPaths.usageFile));
        library = new LibraryManager();
        library.purgeExpired();
        library.reloadPages();
        libraryPanel = new LibraryView(library);
    }

    LibraryManager getLibrary() {
        return library;
    }

    public LibraryView getLibraryPanel() {
        return libraryPanel;
    }

    /** The program's own settings: the file search's mode and options. */
    public ClientConfig getConfig() {
        return config;
    }

    public TaskState getTaskState() {
        return taskState;
    }

    public ItemFactory getItemFactory() {
        return itemFactory;
    }

    public UsageTracker getUsageTracker() {
        return usageTracker;
    }

    public void addSubscriber(EventSubscriber subscriber) {
        subscribers.add(subscriber);
    }

    /** Sends the event to every subscriber, on the event thread. */
    public void fireEvent(Event event) {
        Runnable send = () -> {
            for (EventSubscriber subscriber : subscribers) {
                subscriber.onEvent(event);
            }
        };
        if (SwingUtilities.isEventDispatchThread()) {
            send.run();
        } else {
            SwingUtilities.invokeLater(send);
        }
    }

    public UserSettings getSettings() {
        return settings;
    }

    /** Shows the main window anew after the user's choice changed what it holds. */
    public void refreshStatus() {
        if (mainWindow != null) {
            mainWindow.repaint();
        }
    }
}
