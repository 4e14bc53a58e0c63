package unnamed;

/**
 * A remote entry in a flat list of work: its path, size, mode and kind.
 */
public class EntryInfo {

    private final String path;
    private final long size;
    private final int attributes;
    private final boolean directory;

    public EntryInfo(String path, long size, int attributes, boolean directory) {
        this.path = path;
        this.size = size;
        this.attributes = attributes;
        this.directory = directory;
    }

    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }

    public int getAttributes() {
        return attributes;
    }

    public boolean isDirectory() {
        return directory;
    }
}
