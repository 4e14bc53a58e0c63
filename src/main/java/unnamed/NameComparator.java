package unnamed;

import java.text.Collator;
import java.util.Comparator;

/**
 * Orders the files or the folders of a listing by name.
 */
public class NameComparator implements Comparator<EntryNode> {

    private final Collator collator;

    public NameComparator(Collator collator) {
        this.collator = collator;
    }

    @Override
    public int compare(EntryNode a, EntryNode b) {
        return collator.compare(a.getName(), b.getName());
    }
}
