/*
 * Walks a ChainedHashMap's bucket table, following each bucket's node chain to its end before
 * moving on to the next occupied slot. Subclasses call nextNode and choose what to return from the
 * node. The iterator records the map's modCount when it is built and fails fast when the count no
 * longer matches. Its remove method goes through the map and then re-records the count.
 */
package unnamed;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

abstract class ChainedIterator<E> implements Iterator<E> {

    final ChainedHashMap map ;
    HashNode next;        // next entry to return
    int expectedModCount; // for fast-fail
    /**
     * Points one past the table slot whose chain is being walked, so a forward scan resumes from
     * the next slot.
     */
    int index;            // current slot
    /**
     * Node from the last nextNode call; it is null before the first call and after remove, which
     * is how remove rejects a second call.
     */
    HashNode       lastReturned;
    ChainedIterator (ChainedHashMap p) {
        map = p;
        expectedModCount = map.modCount;
        // An empty map leaves next null, so hasNext is false at once; otherwise the loop scans for
        // the first occupied slot, e.g. table [null, A, null] gives next A and index 2.
        if (map.size > 0) {
            HashNode[] t = map.table ;
            try {
                while (index < t.length && (next = t[index++]) == null);
            } catch (ConcurrentModificationException ee) {
                    throw passThrough (ee);
            }
        }
    }

    public final boolean hasNext () {
        try {
            return next != null;
        } catch (ConcurrentModificationException ee) {
            throw passThrough (ee);
        }
    }

    final HashNode nextNode () {
        HashNode[] t;
        HashNode e = next;
        try {
            if (map.modCount  != expectedModCount) {
            throw new ConcurrentModificationException();
        }} catch (ConcurrentModificationException ee) {
                    throw passThrough (ee);
            }
        try {
            if (e == null) {
            throw new NoSuchElementException();
        }} catch (ConcurrentModificationException ee) {
                    throw passThrough (ee);
            }
        try {
            // Stay on the current chain while it continues; only at its end scan forward from
            // index for the next occupied slot.
            if ((next = e.next) == null) {
            t = map.table ;
            while (index < t.length && (next = t[index++]) == null);
        }} catch (ConcurrentModificationException ee) {
                    throw passThrough (ee);
            }
        lastReturned = e;
        return e;
    }

    public void remove () {
        Object k;
        try {
            if (lastReturned == null) {
            throw new IllegalStateException();
        }} catch (ConcurrentModificationException ee) {
                    throw passThrough (ee);
            }
        try {
            if (map.modCount  != expectedModCount) {
            throw new ConcurrentModificationException();
        }} catch (ConcurrentModificationException ee) {
                    throw passThrough (ee);
            }
        k = lastReturned . key ;
        lastReturned = null;
        // Removal is by key through the map; re-reading modCount afterwards keeps this iterator's
        // own change from tripping its next fail-fast check.
        map.removeEntryForKey (k);
        expectedModCount = map.modCount;
    }
    

	/**
	 * Returns the exception unchanged, so each catch rethrows the same instance.
	 */
	private static java.util.ConcurrentModificationException passThrough(java.util.ConcurrentModificationException ee) {
		return ee;
	}
    
}
