package unnamed;

final class KeyIterator extends ChainedIterator {
    final ChainedHashMap map3;
    KeyIterator (ChainedHashMap p) {
        super (p);
        map3 = p;
    }

    public Object next () {
        return nextNode ().getKey ();
    }
}
