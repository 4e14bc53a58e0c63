/*
 * Scores two strings by looking up each one's set of stored forms in a shared word index and
 * keeping the highest normalized distance over all pairs of forms. One lazily built instance is
 * handed out. Null or case-insensitively equal inputs are settled before any lookup. When the
 * index reports flags, only the first pair of forms is scored.
 */
package unnamed;

import java.util.Set;

public class CachedSimilarity implements StringSimilarity2{

	private static CachedSimilarity instance = null;

	public static CachedSimilarity getInstance() {
		if (instance == null) {
			instance = new CachedSimilarity();
		}
		return instance;
	}

	private CachedSimilarity() {
		;
	}

	@Override
    public double similarity(String s1, String s2) {
        int[] flags = WordIndexRegistry.getFlags();

        if (s1 == null && s2 == null) {
            return 1.0;
        }

        if (s1 == null || s2 == null) {
        	return 0.0;
        }

        if(s1.equalsIgnoreCase(s2)){
        	return 1.0;
        }

        Set<String> a = WordIndexRegistry.getInstance().lookup(s1);
        Set<String> b = WordIndexRegistry.getInstance().lookup(s2);

        // A failed lookup for either string gives 0.0 instead of entering the loops.
        if (a == null || b == null) {
            return 0.0;
        }

        double best = 0.0;
        for (String sa:a) {
            for (String sb:b) {
                double score = normalizedScore(sa, sb);
                System.out.println(sa+"-"+sb+"-"+StringMetrics.distance(sa, sb));
                if (best < score ) {
                    best = score;
                }
                if (flags != null) {
                    break;
                }
            }
            if (flags != null) {
                return best;
            }
        }
        return best;
    }

    /**
     * Dividing by the metric's maximum makes a distance equal to maxScore score 1.0.
     */
    public double normalizedScore(String s1, String s2) {
        return StringMetrics.distance(s1, s2) / StringMetrics.maxScore;
    }


}
