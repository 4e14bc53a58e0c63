/*
 * Maps keys to values through an array of chains. A key's bucket is its hash, sign bit cleared,
 * modulo the table length. put replaces the value of a key it finds and otherwise links a new node
 * at the head of the bucket's chain, first doubling the table once size reaches three quarters of
 * its length. Both put and removal of a key bump modCount for the iterators; replacing a value
 * does not. The key, value and entry views are live and read size straight from the map.
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * A hash map with separate chaining: each bucket of {@link #table} holds a
 * chain of {@link HashNode}s. Its views walk the table with the fail-fast
 * {@link KeyIterator}, {@link ValueIterator} and {@link EntryIterator}.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
class ChainedHashMap<K, V> extends AbstractMap<K, V> {

    // Starts with 16 buckets; lengths need not be powers of two, since indexFor uses a modulo
    // rather than a mask.
    HashNode<K, V>[] table = new HashNode[16];
    int size;
    int modCount; // counts structural changes, for the iterators' fail-fast check

    // Clearing the sign bit keeps the index non-negative: hash -5 becomes 2147483643, which modulo
    // 16 is 11. A null key hashes to 0 and lands in bucket 0, and Objects.equals matches it in
    // find.
    private static int indexFor(Object key, int length) {
        return (Objects.hashCode(key) & 0x7fffffff) % length;
    }

    private HashNode<K, V> find(Object key) {
        for (HashNode<K, V> e = table[indexFor(key, table.length)]; e != null; e = e.next) {
            if (Objects.equals(e.key, key)) {
                return e;
            }
        }
        return null;
    }

    public V get(Object key) {
        HashNode<K, V> e = find(key);
        return e == null ? null : e.value;
    }

    public boolean containsKey(Object key) {
        return find(key) != null;
    }

    public V put(K key, V value) {
        HashNode<K, V> e = find(key);
        if (e != null) {
            return e.setValue(value);
        }
        // With 16 buckets the limit is 12, so adding a 13th key doubles the table to 32 before
        // that key is placed. Each old node is pushed onto the front of its new bucket, which can
        // reverse the order within a chain.
        if (size >= table.length * 3 / 4) {
            HashNode<K, V>[] old = table;
            table = new HashNode[old.length * 2];
            for (HashNode<K, V> n : old) {
                while (n != null) {
                    HashNode<K, V> following = n.next;
                    int i = indexFor(n.key, table.length);
                    n.next = table[i];
                    table[i] = n;
                    n = following;
                }
            }
        }
        // The index is computed after any resize, so the new node goes into the current table.
        int i = indexFor(key, table.length);
        table[i] = new HashNode<>(key, value, table[i]);
        size++;
        modCount++;
        return null;
    }

    public V remove(Object key) {
        HashNode<K, V> e = removeEntryForKey(key);
        return e == null ? null : e.value;
    }

    /** Unlinks the entry of the key; returns it, or null when there is none. */
    HashNode<K, V> removeEntryForKey(Object key) {
        int i = indexFor(key, table.length);
        // prev trails e, so the match can be unlinked from its predecessor, or from the bucket
        // head when it is first.
        for (HashNode<K, V> e = table[i], prev = null; e != null; prev = e, e = e.next) {
            if (Objects.equals(e.key, key)) {
                if (prev == null) {
                    table[i] = e.next;
                } else {
                    prev.next = e.next;
                }
                size--;
                modCount++;
                return e;
            }
        }
        return null;
    }

    public int size() {
        return size;
    }

    public Set<Map.Entry<K, V>> entrySet() {
        return new AbstractSet<Map.Entry<K, V>>() {
            public Iterator<Map.Entry<K, V>> iterator() {
                return new EntryIterator(ChainedHashMap.this);
            }

            public int size() {
                return size;
            }
        };
    }

    public Set<K> keySet() {
        return new AbstractSet<K>() {
            public Iterator<K> iterator() {
                return new KeyIterator(ChainedHashMap.this);
            }

            public int size() {
                return size;
            }
        };
    }

    public Collection<V> values() {
        return new AbstractCollection<V>() {
            public Iterator<V> iterator() {
                return new ValueIterator(ChainedHashMap.this);
            }

            public int size() {
                return size;
            }
        };
    }
}
