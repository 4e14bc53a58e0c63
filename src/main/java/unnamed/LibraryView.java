package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The Library tab's list: the library's books, each followed by its pages,
 * then the pages outside any book; a book's count is its number of pages.
 * Opening an entry touches the page or the book. Hidden ones are left out.
 * Each refresh reads the library again.
 */
public class LibraryView extends PanelHost {

    private final LibraryManager manager;
    private boolean reading;

    public LibraryView(LibraryManager manager) {
        super(null);
        this.manager = manager;
        refresh();
    }

    @Override
    public void refresh() {
        if (manager == null || reading) {
            super.refresh();
            return;
        }
        reading = true;
        try {
            setItems(readLibrary());
        } finally {
            reading = false;
        }
    }

    private List<ListItem> readLibrary() {
        UsageTracker usage = AppContext.getInstance().getUsageTracker();
        List<ListItem> items = new ArrayList<ListItem>();
        ArrayList<ClientConfig> pages = manager.sortedPages();
        pages.removeIf(page -> usage.isHidden(page.getId()));
        for (NewItemInfo book : manager.sectionsById.values()) {
            if (usage.isHidden(book.getId())) {
                continue;
            }
            File folder = new File(book.getFilePath());
            String path = folder.isDirectory() ? folder.getPath() : folder.getParent();
            ListItem bookItem = new ListItem(book.getName(), null);
            bookItem.setAction(() -> manager.touchBook(path));
            items.add(bookItem);
            for (ClientConfig page : new ArrayList<ClientConfig>(pages)) {
                if (page.getParentId().equals(book.getId())) {
                    pages.remove(page);
                    items.add(pageItem(page));
                    bookItem.setCount(bookItem.getCount() + 1);
                }
            }
        }
        for (ClientConfig page : pages) {
            items.add(pageItem(page));
        }
        return items;
    }

    private ListItem pageItem(ClientConfig page) {
        ListItem item = new ListItem(page.getName(), null);
        item.setAction(() -> manager.touchPage(page.getFilePath()));
        return item;
    }
}
