/*
 * Iterates a ChainedHashMap, returning each node's stored value.
 */
package unnamed;

final class ValueIterator extends ChainedIterator {
    ValueIterator (ChainedHashMap p) {
        super (p);
    }

    public Object next () {
        return nextNode ().value ;
    }
    
}
