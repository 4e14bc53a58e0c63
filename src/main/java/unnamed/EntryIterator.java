/*
 * Iterates a ChainedHashMap, handing out each node itself as the entry.
 */
package unnamed;

import java.util.Map;

final class EntryIterator extends ChainedIterator {
    EntryIterator (ChainedHashMap p) {
        super (p);
    }

    public Map.Entry next () {
        return nextNode ();
    }
}
