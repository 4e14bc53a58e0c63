package unnamed;

import java.text.Collator;
import java.util.Comparator;

/**
 * Orders the folders of a listing by name.
 */
public class FolderNameComparator implements Comparator<FolderNode> {

    private final Collator collator;

    public FolderNameComparator(Collator collator) {
        this.collator = collator;
    }

    @Override
    public int compare(FolderNode a, FolderNode b) {
        return collator.compare(a.getName(), b.getName());
    }
}
