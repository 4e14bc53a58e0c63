/*
 * Function that combines a T and a U into one R result.
 */
package unnamed;

public interface BiMapper<T, U, R> {
    R combine(T a, U b);
}
