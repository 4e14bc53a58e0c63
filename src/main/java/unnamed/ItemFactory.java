package unnamed;

import java.io.File;

/** Makes the values of new items (folders) before the views create them on disk. */
public class ItemFactory {

    /**
     * A new folder in the parent folder: its name, or its id when no name is
     * given, its parent, and its path, which names the folder itself.
     */
    public NewItemInfo prepareItem(String parentPath, String name) {
        NewItemInfo item = new NewItemInfo();
        item.setName(name == null || name.isEmpty() ? item.getId() : name);
        item.setParentId(new File(parentPath).getName());
        item.setFilePath(parentPath + File.separator + item.getName() + File.separator);
        item.setCreated(System.currentTimeMillis());
        return item;
    }
}
