package unnamed;

import java.util.Comparator;

/**
 * Orders longs ascending.
 */
public class LongComparator implements Comparator<Long> {

    @Override
    public int compare(Long a, Long b) {
        return Long.compare(a, b);
    }
}
