package unnamed;

import java.util.Comparator;

/** Orders the library's pages by name, ignoring case. */
public class AscendingComparator implements Comparator<ClientConfig> {

    public AscendingComparator(LibraryManager manager) {
    }

    @Override
    public int compare(ClientConfig a, ClientConfig b) {
        return String.CASE_INSENSITIVE_ORDER.compare(a.getName(), b.getName());
    }
}
