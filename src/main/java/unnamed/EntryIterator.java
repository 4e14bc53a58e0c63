package unnamed;

import java.util.Map;

final class EntryIterator extends ChainedIterator {
    final ChainedHashMap map2;
    EntryIterator (ChainedHashMap p) {
        super (p);
        map2 = p;
    }

    public Map.Entry next () {
        return nextNode ();
    }
}
