package unnamed;

import java.util.Properties;

/**
 * The SSH options every new session starts with.
 */
public class Defaults {

    public static final Properties options = new Properties();

    static {
        // the program has no known-hosts store: a server's key is taken as it comes
        options.put("StrictHostKeyChecking", "no");
    }
}
