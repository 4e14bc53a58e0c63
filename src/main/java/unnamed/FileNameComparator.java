package unnamed;

import java.text.Collator;
import java.util.Comparator;

/**
 * Orders the files of a listing by name.
 */
public class FileNameComparator implements Comparator<FileNode> {

    private final Collator collator;

    public FileNameComparator(Collator collator) {
        this.collator = collator;
    }

    @Override
    public int compare(FileNode a, FileNode b) {
        return collator.compare(a.getName(), b.getName());
    }
}
