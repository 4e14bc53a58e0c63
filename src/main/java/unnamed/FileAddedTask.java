package unnamed;

/** Run by the main window's worker after a page file was added to the library. */
public class FileAddedTask extends PageUpdateTask {

    public FileAddedTask(LibraryManager manager, ClientConfig page) {
        super(manager, page);
    }
}
