package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A folder in a file tree, local or remote, with the folders and files listed
 * in it.
 */
public class FolderNode extends EntryNode {

    private List<FolderNode> folders = new ArrayList<>();
    private List<FileNode> files = new ArrayList<>();

    public List<FolderNode> getFolders() {
        return folders;
    }

    public void setFolders(List<FolderNode> folders) {
        this.folders = folders;
    }

    public List<FileNode> getFiles() {
        return files;
    }

    public void setFiles(List<FileNode> files) {
        this.files = files;
    }

    /** The local folder at this node's path. */
    public File getFolder() {
        return new File(getPath());
    }
}
