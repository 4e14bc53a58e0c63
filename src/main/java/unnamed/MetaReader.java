package unnamed;

import java.io.FileReader;
import java.io.Reader;
import java.util.Properties;

/**
 * Reads the library's item files: the current ones are JSON objects, the older
 * ones lines of {@code key=value}, which are converted to JSON.
 */
public class MetaReader {

    public static boolean isCurrent(String path) {
        try {
            JsonObject.parse(ComponentFactory.readFile(path));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** The page file at {@code path} as JSON, or null when it cannot be used. */
    public static JsonObject convertPage(String path) {
        return convert(path);
    }

    /** The book meta file at {@code path} as JSON, or null when it cannot be used. */
    public static JsonObject convertSection(String path) {
        return convert(path);
    }

    private static JsonObject convert(String path) {
        Properties old = new Properties();
        try (Reader in = new FileReader(path)) {
            old.load(in);
        } catch (Exception e) {
            return null;
        }
        if (old.isEmpty()) {
            return null;
        }
        JsonObject json = new JsonObject();
        for (String key : old.stringPropertyNames()) {
            json.put(key, old.getProperty(key));
        }
        return json;
    }
}
