package unnamed;

final class ValueIterator extends ChainedIterator {
    final ChainedHashMap map4;
    ValueIterator (ChainedHashMap p) {
        super (p);
        map4 = p;
    }

    public Object next () {
        return nextNode ().value ;
    }
    
}
