/*
 * Decides for one item of type T whether it is accepted, answering true on a match.
 */
package unnamed;

public interface Filter<T> {
	public boolean matches(T item);
}
