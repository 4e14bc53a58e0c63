package unnamed;

import java.text.Collator;
import java.util.Comparator;

/**
 * Orders the folders of a listing by name.
 */
public class NameComparator implements Comparator<FolderNode> {

    private final Collator collator;

    public NameComparator(RemoteFileClient client, Collator collator) {
        this.collator = collator;
    }

    @Override
    public int compare(FolderNode a, FolderNode b) {
        return collator.compare(a.getName(), b.getName());
    }
}
