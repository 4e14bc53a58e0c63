/*
 * Iterates a ChainedHashMap, returning each node's key.
 */
package unnamed;

final class KeyIterator extends ChainedIterator {
    KeyIterator (ChainedHashMap p) {
        super (p);
    }

    public Object next () {
        return nextNode ().getKey ();
    }
}
