package unnamed;

/** Run by the main window's worker after a page file of a book folder was taken in again. */
public class FolderAddedTask extends PageUpdateTask {

    public FolderAddedTask(LibraryManager manager, ClientConfig page) {
        super(manager, page);
    }
}
