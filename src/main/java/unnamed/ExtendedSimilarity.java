package unnamed;

/**
 *  * **ExtendedSimilarity:** An interface for extending the "StringSimilarity2" interface. This
 * simply marks a class as a "similarity" class, and has no methods of its own.
 *
 */
public interface ExtendedSimilarity extends StringSimilarity2 {

}
