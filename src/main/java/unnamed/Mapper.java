/*
 * Function from one ARG value to a V result.
 */
package unnamed;

public interface Mapper <ARG, V> {
    V map(ARG arg);
}
