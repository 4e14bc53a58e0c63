package unnamed;

import java.io.File;

/**
 * A book of the library: a folder, with its values (id, name, parent book,
 * times) in a meta file inside it. Where the meta file's path names the folder
 * itself, the folder is all there is to write, and its values are read from
 * the folder's own name and place.
 */
public class NewItemInfo extends Nameable {

    /** A new book, with a fresh id. */
    public NewItemInfo() {
        setId(ItemUtils.newId());
    }

    private boolean isFolderItself() {
        return filePath.endsWith(File.separator) || new File(filePath).isDirectory();
    }

    public void load() throws Exception {
        if (isFolderItself()) {
            File folder = new File(filePath);
            setId(folder.getName());
            setName(folder.getName());
            setParentId(folder.getAbsoluteFile().getParentFile().getName());
        } else {
            fromJson(JsonObject.parse(ComponentFactory.readFile(filePath)));
        }
    }

    public JsonObject toJson() {
        JsonObject copy = new JsonObject();
        copy.putAll(json);
        return copy;
    }

    /** Writes the meta file, first making the missing folders when {@code makeDirs} is set. */
    @Override
    public void writeFile(boolean makeDirs) throws Exception {
        File file = new File(filePath).getAbsoluteFile();
        if (isFolderItself()) {
            if (makeDirs) {
                file.mkdirs();
            }
            return;
        }
        if (makeDirs) {
            file.getParentFile().mkdirs();
        }
        ComponentFactory.writeToPath(json.toString(), filePath);
    }

    @Override
    public String getName() {
        return json.getString("name");
    }

    public void setName(String name) {
        json.put("name", name);
    }

    @Override
    public String toString() {
        return getName() + " (" + getId() + ")";
    }
}
