/*
 * Keeps three keys per item in a Properties map that is loaded from the file once, at
 * construction. id.used holds a millisecond timestamp, id.hidden marks the item hidden and id.name
 * holds the mode and name. Each mark call sets its key and then rewrites the whole file.
 */
package unnamed;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.Properties;

/** Records when each page and book was last used and which are hidden, in a file. */
public class UsageTracker {

    private final File file;
    private final Properties uses = new Properties();

    public UsageTracker(File file) {
        this.file = file;
        // A missing file starts an empty map, and a read failure is only printed.
        if (file.exists()) {
            try (Reader in = new FileReader(file)) {
                uses.load(in);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /** When the item was last used, or 0 if never. */
    public long getLastUsed(String id) {
        return Long.parseLong(uses.getProperty(id + ".used", "0"));
    }

    public void markUsed(String id, String name, LoadMode mode) {
        uses.setProperty(id + ".used", Long.toString(System.currentTimeMillis()));
        store(id, name, mode);
    }

    public void markHidden(String id, String name, LoadMode mode) {
        uses.setProperty(id + ".hidden", "true");
        store(id, name, mode);
    }

    public boolean isHidden(String id) {
        // Only the key's presence counts, whatever its value.
        return uses.containsKey(id + ".hidden");
    }

    private void store(String id, String name, LoadMode mode) {
        uses.setProperty(id + ".name", mode + " " + name);
        // The absolute form gives a parent even for a bare file name, so the folders exist before
        // the writer opens the file.
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (Writer out = new FileWriter(file)) {
            uses.store(out, null);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
