package unnamed;

/** Shows the library again after it was reloaded, and tells the subscribers. */
public class RefreshTask implements Runnable {

    private final LibraryManager manager;

    public RefreshTask(LibraryManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        AppContext.getInstance().getLibraryPanel().refresh();
        manager.requestRefresh();
    }
}
