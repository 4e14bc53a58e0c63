package unnamed;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/** Ids, purge rule and merging for the library's pages and books. */
public class ItemUtils {

    private static final SecureRandom RANDOM = new SecureRandom();

    /** A fresh id: 16 hex digits, safe as a file name. */
    public static String newId() {
        return String.format("%016x", RANDOM.nextLong());
    }

    /** An item the user has hidden may be purged once it goes unused. */
    public static boolean isPurgeable(Nameable item) {
        return AppContext.getInstance().getUsageTracker().isHidden(item.getId());
    }

    /**
     * Joins the server's items and the local ones by id; where both hold an id,
     * the one modified last stays, the server's on a tie.
     */
    public static <T extends Nameable> ArrayList<T> merge(List<T> server, List<T> local, T proto) {
        LinkedHashMap<String, T> byId = new LinkedHashMap<String, T>();
        for (T item : server) {
            byId.put(item.getId(), item);
        }
        for (T item : local) {
            T other = byId.get(item.getId());
            if (other == null || item.getModified() > other.getModified()) {
                byId.put(item.getId(), item);
            }
        }
        return new ArrayList<T>(byId.values());
    }
}
