/*
 * Contract for scoring how alike two strings are as a double.
 */
package unnamed;

public interface StringSimilarity2 {
    double similarity(String s1, String s2);
}
