package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The completions of a session: the command words, and the entries of each
 * listed folder, kept with the time they were listed; the completion
 * entries a setting offers.
 */
public class CompletionStore {

    private static final String[] COMMANDS = {"cat", "cd", "chmod", "cp", "df", "du", "echo", "find", "grep",
        "head", "less", "ls", "mkdir", "mv", "pwd", "rm", "rmdir", "tail", "tar", "touch", "wc"};

    private final Map<String, ArrayList<CompletionItem>> entries = new HashMap<String, ArrayList<CompletionItem>>();
    private final Map<String, Long> loadTimes = new HashMap<String, Long>();
    private ArrayList<CompletionItem> defaultItems;

    public synchronized void clear() {
        entries.clear();
        loadTimes.clear();
    }

    /** The command words. */
    public synchronized ArrayList<CompletionItem> getDefaultItems() {
        if (defaultItems == null) {
            defaultItems = new ArrayList<CompletionItem>();
            for (String command : COMMANDS) {
                defaultItems.add(new CompletionItem(command, new CompletionEntry(command, CompletionEntry.TYPE_FILE, null)));
            }
        }
        return defaultItems;
    }

    public String getSeparator() {
        return ComponentFactory.SEPARATOR;
    }

    /** When the folder was listed, or null if it never was. */
    public synchronized Long getLoadTime(String prefix) {
        return loadTimes.get(prefix);
    }

    public synchronized void remove(String prefix) {
        entries.remove(prefix);
        loadTimes.remove(prefix);
    }

    public synchronized ArrayList<CompletionItem> get(String prefix) {
        return entries.get(prefix);
    }

    public synchronized void put(String prefix, ArrayList<CompletionItem> items) {
        entries.put(prefix, items);
        loadTimes.put(prefix, System.currentTimeMillis());
    }
}
