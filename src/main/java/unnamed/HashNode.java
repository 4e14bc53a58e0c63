/*
 * Stores one key-value pair and a link to the next node; the key is fixed, while the value and the
 * link can change.
 */
package unnamed;

import java.util.Map;
import java.util.Objects;

/**
 * One entry of a {@link ChainedHashMap}: a key, its value and the next entry
 * of the same bucket.
 */
class HashNode<K, V> implements Map.Entry<K, V> {

    final K key;
    V value;
    HashNode<K, V> next;

    HashNode(K key, V value, HashNode<K, V> next) {
        this.key = key;
        this.value = value;
        this.next = next;
    }

    public K getKey() {
        return key;
    }

    public V getValue() {
        return value;
    }

    /**
     * Replaces the value in place, so the map holding this node sees the change; returns the
     * previous value.
     */
    public V setValue(V value) {
        V old = this.value;
        this.value = value;
        return old;
    }

    /**
     * Follows the Map.Entry contract: key and value are compared with null-safe equals, and the
     * hash is the XOR of their hashes, so equal entries from other maps match.
     */
    public boolean equals(Object o) {
        return o instanceof Map.Entry && Objects.equals(key, ((Map.Entry<?, ?>) o).getKey())
                && Objects.equals(value, ((Map.Entry<?, ?>) o).getValue());
    }

    public int hashCode() {
        return Objects.hashCode(key) ^ Objects.hashCode(value);
    }

    public String toString() {
        return key + "=" + value;
    }
}
