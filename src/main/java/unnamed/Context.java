package unnamed;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * What the settings run against: the list panel whose entry a name selects, the listener told
 * of the chosen name, and whether a list value is still pending. What the editor completes
 * against in a connected session: the session's remote file client, and the store of what it
 * listed.
 */
public class Context {

    boolean pending = true;
    PanelHost panel;
    NameListener listener;

    private final RemoteFileClient client;
    private final CompletionStore store = new CompletionStore();
    private final Map<String, CompletionEntry> pendingEntries = new HashMap<String, CompletionEntry>();

    public Context() {
        this(null);
    }

    public Context(RemoteFileClient client) {
        this.client = client;
    }

    public CompletionStore getCompletionStore() {
        return store;
    }

    /** The remote working folder; the root when it cannot be had. */
    public String getFolder() {
        try {
            return client.getCachedName() != null ? client.getCachedName() : client.getWorkingDirectory();
        } catch (Exception e) {
            Log.debug(String.valueOf(e.getMessage()));
            return store.getSeparator();
        }
    }

    /** Runs the command line on the remote host and gives what it wrote. */
    public String run(String line) throws Exception {
        client.ensureConnected();
        ProcessStream stream = client.openTransfer(line);
        stream.connect();
        try (InputStream output = stream.getInputStream()) {
            return new String(output.readAllBytes(), StandardCharsets.UTF_8);
        } finally {
            stream.disconnect();
        }
    }

    /** The session's SSH session. */
    public ItemState getState() {
        return client.getSession();
    }

    /**
     * Lists the remote folder (a path ending in the separator) into the store.
     * Folders end in the separator; links are pending until
     * {@link #loadDetails} finds out whether they lead to a folder.
     */
    public void loadEntries(String prefix) {
        FolderNode folder;
        try {
            folder = client.listEntries(prefix);
        } catch (Exception e) {
            Log.debug(String.valueOf(e.getMessage()));
            return;
        }
        ArrayList<CompletionItem> items = new ArrayList<CompletionItem>();
        for (FolderNode node : folder.getFolders()) {
            items.add(item(node, node.isLink() ? node.getName() : node.getName() + store.getSeparator(), CompletionEntry.TYPE_FOLDER));
        }
        for (FileNode node : folder.getFiles()) {
            items.add(item(node, node.getName(), CompletionEntry.TYPE_FILE));
        }
        store.put(prefix, items);
    }

    private CompletionItem item(EntryNode node, String text, int type) {
        CompletionEntry entry = new CompletionEntry(node.getPath(), node.isLink() ? CompletionEntry.TYPE_PENDING : type, node.getPath());
        if (node.isLink()) {
            pendingEntries.put(node.getPath(), entry);
        }
        return new CompletionItem(text, entry);
    }

    /** Finds out, for the pending entries of the given names, whether they lead to a folder. */
    public void loadDetails(ArrayList<String> names, ArrayList details) {
        for (int i = 0; i < names.size(); i++) {
            CompletionEntry entry = pendingEntries.remove(names.get(i));
            try {
                entry.setChildren(client.getFolderInfo((String) details.get(i)) != null);
            } catch (Exception e) {
                Log.debug(String.valueOf(e.getMessage()));
            }
        }
    }
}
