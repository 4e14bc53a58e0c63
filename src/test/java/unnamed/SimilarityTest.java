/*
 * Checks the string distance and similarity classes against fixed pairs. It covers edit counts
 * from LevenshteinDistance through both its instance and static entry points, and scores from 0 to
 * 1 for the character-sharing, position-weighted and cached measures. It also checks that
 * WordIndex refuses lines that are too short. Each assertion pins an exact value or an ordering,
 * so a change to any scoring rule shows up here.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;


import org.junit.jupiter.api.Test;

class SimilarityTest {

    @Test
    void levenshteinCountsEdits() {
        LevenshteinDistance instance = new LevenshteinDistance();
        // Each row holds two strings and the expected count as text. "ab"/"ba" needs 2 because a
        // swap costs two substitutions, and an empty side costs the other side's full length.
        String[][] pairs = {{"same", "same", "0"}, {"", "abc", "3"},
            {"abc", "", "3"}, {"abcd", "abxd", "1"}, {"ab", "ba", "2"}};
        for (String[] p : pairs) {
            int expected = Integer.parseInt(p[2]);
            assertEquals(expected, instance.distance(p[0], p[1]), p[0] + "/" + p[1]);
            assertEquals(expected, LevenshteinDistance.distanceOf(p[0], p[1]), p[0] + "/" + p[1]);
        }
        // The two entry points differ on null: the instance method gives 3, the same as for an
        // empty string, while distanceOf throws.
        assertEquals(3, instance.distance(null, "abc"));
        assertThrows(IllegalArgumentException.class, () -> LevenshteinDistance.distanceOf(null, "abc"));
    }

    @Test
    void heuristicSimilarityScoresSharedCharacters() {
        StringSimilarity s = new StringSimilarity();
        assertEquals(1.0, s.similarity("abcdef", "abcdef"), 1e-9);
        // An empty string against a single space scores 1.0, yet a non-empty string against an
        // empty one scores 0.0.
        assertEquals(1.0, s.similarity("", " "), 1e-9);
        assertEquals(0.0, s.similarity("abc", ""), 1e-9);
        assertEquals(0.0, s.similarity("abc", "xyz"), 1e-9);
        assertTrue(s.similarity("abcdef", "abcxef") < 1.0 && s.similarity("abcdef", "abcxef") > 0.5);
    }

    @Test
    void symmetricSimilarityWeighsPositions() {
        SymmetricSimilarity s = new SymmetricSimilarity();
        // The two strings differ only in the fourth letter, so five of six positions match, giving
        // 5/6.
        assertEquals(5.0 / 6, s.similarity("abcdef", "abcxef"), 1e-9);
        assertEquals(s.similarity("abcd", "bacd"), s.similarity("bacd", "abcd"), 1e-9);
        // Swapping the first two letters costs only 0.125, and the previous line requires the same
        // score in both argument orders.
        assertEquals(0.875, s.similarity("abcd", "bacd"), 1e-9);
        assertEquals(1.0, s.similarity("", ""), 1e-9);
        assertEquals(0.0, s.similarity("abc", ""), 1e-9);
        assertEquals(0.0, new NullSimilarity().similarity("abc", "abc"), 1e-9);
    }

    @Test
    void cachedSimilarityComparesTheFormsOfWords() {
        CachedSimilarity s = CachedSimilarity.getInstance();
        // Case and accents must not matter. With the diaeresis dropped, "naif" and "naff" share
        // three of four positions, which matches the expected 0.75.
        assertEquals(1.0, s.similarity("Café", "CAFÉ"), 1e-9);
        assertEquals(1.0, s.similarity("café", "cafe"), 1e-9);
        assertEquals(0.75, s.similarity("naïf", "naff"), 1e-9);
        assertEquals(0.0, s.similarity("abc", ""), 1e-9);
        // A null argument yields 0.0 instead of an exception.
        assertEquals(0.0, s.similarity(null, "abc"), 1e-9);
    }

    @Test
    void wordIndexRefusesLinesShorterThanTwo() {
        WordIndex index = new WordIndex();
        // addEntry returns false for lines of length 0 and 1.
        assertFalse(index.addEntry(""));
        assertFalse(index.addEntry("x"));
    }
}
