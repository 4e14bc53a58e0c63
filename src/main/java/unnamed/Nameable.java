package unnamed;

/**
 * An item of the library, page or book, named by its id and placed under a
 * parent book; its values are kept as JSON, read from and written to its file.
 */
public abstract class Nameable {

    protected String filePath;
    protected final JsonObject json = new JsonObject();

    public abstract String getName();

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void fromJson(JsonObject source) {
        json.clear();
        json.putAll(source);
    }

    /** Writes the item, making its folders first. */
    public void save() throws Exception {
        writeFile(true);
    }

    public abstract void writeFile(boolean makeDirs) throws Exception;

    public String getId() {
        return json.getString("id");
    }

    public void setId(String id) {
        json.put("id", id);
    }

    /** The id of the book the item is in; empty when it has none. */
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

    public long getModified() {
        return json.getLong("modified");
    }

    public void setModified(long modified) {
        json.put("modified", modified);
    }
}
