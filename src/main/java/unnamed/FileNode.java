package unnamed;

import java.io.File;

/**
 * A file in a file tree, local or remote.
 */
public class FileNode extends EntryNode {

    private long size;

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    /** The local file at this node's path. */
    public File getFile() {
        return new File(getPath());
    }
}
