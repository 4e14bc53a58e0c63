package unnamed;

/**
 * Closeness of two strings from their edit distance: {@link #maxScore} for
 * equal strings, down to 0 when no character can be kept.
 */
final class StringMetrics {

    static final double maxScore = 1.0;

    private StringMetrics() {
    }

    static double distance(String a, String b) {
        int longest = Math.max(a.length(), b.length());
        if (longest == 0) {
            return maxScore;
        }
        return maxScore * (longest - LevenshteinDistance.distanceOf(a, b)) / longest;
    }
}
