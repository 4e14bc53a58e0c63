package unnamed;

import java.io.File;

/**
 * A saved connection (the host, port and user to log in with, and the
 * password), and a page of the library, kept as a JSON file. The object holds
 * every value of the file, so values it has no getter for stay. The password
 * is kept apart and never written.
 */
public class ClientConfig extends Nameable {

    private String password;

    public ClientConfig() {
    }

    public ClientConfig(String host, int port, String username, String password) {
        setHost(host);
        setPort(port);
        setUsername(username);
        this.password = password;
    }

    public String getHost() {
        return json.getString("host");
    }

    public void setHost(String host) {
        json.put("host", host);
    }

    public int getPort() {
        return json.containsKey("port") ? (int) json.getLong("port") : 22;
    }

    public void setPort(int port) {
        json.put("port", (long) port);
    }

    public String getUsername() {
        return json.getString("user");
    }

    public void setUsername(String username) {
        json.put("user", username);
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /** The folder the page lies in; a page not yet saved goes in the library's root. */
    public String getDirectory() {
        return filePath != null ? new File(filePath).getParent() : AppPaths.libraryDir;
    }

    /** Reads the page from its file. A page file is named by its id, so that is the id when the file has none. */
    public void load() throws Exception {
        fromJson(JsonObject.parse(ComponentFactory.readFile(filePath)));
        if (getId() == null) {
            setId(new File(filePath).getName());
        }
    }

    /** Writes the page to its file, first making the missing folders when {@code makeDirs} is set. */
    @Override
    public void writeFile(boolean makeDirs) throws Exception {
        if (makeDirs) {
            new File(filePath).getAbsoluteFile().getParentFile().mkdirs();
        }
        ComponentFactory.writeToPath(json.toString(), filePath);
    }

    /** The page's name, or its id while it has none. */
    @Override
    public String getName() {
        String name = json.getString("name");
        return name != null ? name : getId();
    }

    public void setLastOpened(long lastOpened) {
        json.put("lastOpened", lastOpened);
    }

    /** How the file search matches names, one of ModeCodes. */
    public int getSearchMode() {
        return (int) json.getLong("searchMode");
    }

    public void setSearchMode(int searchMode) {
        json.put("searchMode", (long) searchMode);
    }

    /** Whether a name matching any word of the search text is found, rather than one matching all. */
    public boolean isAnyWord() {
        return Boolean.TRUE.equals(json.get("anyWord"));
    }

    public void setAnyWord(boolean anyWord) {
        json.put("anyWord", anyWord);
    }

    /** Whether the file trees show hidden files and folders. */
    public boolean isShowHidden() {
        return Boolean.TRUE.equals(json.get("showHidden"));
    }

    public void setShowHidden(boolean show) {
        json.put("showHidden", show);
    }

    @Override
    public String toString() {
        return getName() + " (" + filePath + ")";
    }
}
