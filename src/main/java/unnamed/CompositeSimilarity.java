/*
 * Declares a subtype of StringSimilarity2 that adds no methods of its own.
 */
package unnamed;

public interface CompositeSimilarity extends StringSimilarity2{
}
