package unnamed;

import java.io.File;

/**
 * A book of the library: a folder, with its values (id, name, parent book,
 * times) in a meta file inside it. Where the meta file's path names the folder
 * itself, the folder is all there is to write, and its values are read from
 * the folder's own name and place.
 */
public class NewItemInfo implements Nameable {

    private String filePath;
    private final JsonObject json = new JsonObject();

    /** A new book, with a fresh id. */
    public NewItemInfo() {
        setId(ItemUtils.newId());
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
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

    public void fromJson(JsonObject source) {
        json.clear();
        json.putAll(source);
    }

    public JsonObject toJson() {
        JsonObject copy = new JsonObject();
        copy.putAll(json);
        return copy;
    }

    /** Writes the book, making its folders first. */
    public void save() throws Exception {
        writeFile(true);
    }

    /** Writes the meta file, first making the missing folders when {@code makeDirs} is set. */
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
    public String getId() {
        return json.getString("id");
    }

    public void setId(String id) {
        json.put("id", id);
    }

    @Override
    public String getName() {
        return json.getString("name");
    }

    public void setName(String name) {
        json.put("name", name);
    }

    /** The id of the book this one is in; empty when it has none. */
    @Override
    public String getParentId() {
        String parent = json.getString("parent");
        return parent != null ? parent : "";
    }

    public void setParentId(String parentId) {
        json.put("parent", parentId);
    }

    public void setCreated(long created) {
        json.put("created", created);
    }

    @Override
    public long getModified() {
        return json.getLong("modified");
    }

    public void setModified(long modified) {
        json.put("modified", modified);
    }

    @Override
    public String toString() {
        return getName() + " (" + getId() + ")";
    }
}
