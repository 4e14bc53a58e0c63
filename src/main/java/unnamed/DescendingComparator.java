package unnamed;

/** Orders the library's pages by name, ignoring case, last first. */
public class DescendingComparator extends AscendingComparator {

    public DescendingComparator(LibraryManager manager) {
        super(manager);
    }

    @Override
    public int compare(ClientConfig a, ClientConfig b) {
        return super.compare(b, a);
    }
}
