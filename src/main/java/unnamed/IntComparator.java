package unnamed;

import java.util.Comparator;

/**
 * Orders ints ascending.
 */
public class IntComparator implements Comparator<Integer> {

    @Override
    public int compare(Integer a, Integer b) {
        return Integer.compare(a, b);
    }
}
