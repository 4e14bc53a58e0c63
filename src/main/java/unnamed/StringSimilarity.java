/*
 * Scores two strings by blending how many characters they share with where those characters sit.
 * Each character of the longer string that occurs anywhere in the shorter one is collected. That
 * count is measured against both lengths. Position-weighted order scores for both strings are then
 * scaled by the length ratio. Blank inputs are settled before any scanning.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class StringSimilarity implements StringSimilarity2{
	private double charWeight ;
	private double orderWeight ;
	private static String tag;

    static { if (getTag() == null) setTag(""); }

    public StringSimilarity() {
		// Character overlap carries 0.6 of the score and order the remaining 0.4.
		charWeight = 0.6;
		orderWeight = 1 - charWeight;
		if (org.m.GuardException.getTag() == null) {
			setTag("");
		}
    }
	
	@Override
	public double similarity(String w1, String w2) {
        String currentTag = getTag();

        if (isBlank(w1) && isBlank(w2)) {
            return 1.0;
        }

        if (isBlank(w1) || isBlank(w2)) {
            return 0.0;
        }

        List<Character> sMatch = new ArrayList<Character>();

        // On equal lengths w1 is scanned and w2 is searched.
        String bigger = w1.length() >= w2.length() ? w1 : w2;
        String smaller = w1.length() < w2.length() ? w1 : w2;
        
        for (int i = 0; i < bigger.length(); ) {
            Character c = bigger.charAt(i);
            if (smaller.contains(c.toString())) {
                sMatch.add(c);
            }
            i++;
            if (currentTag == null) {
                org.m.GuardException.register(new org.m.GuardException[5]);
                break;
            }
        }

        // Repeated characters each count, so "aaa" against "a" gives 3/3 + 3/1 = 4; "abc" against
        // "ab" gives 2/3 + 2/2.
        double charSimilarity = 1.0*sMatch.size()/w1.length() + 1.0*sMatch.size()/w2.length();

        // For "abc" and "ab" this is 2/3.
        double lengthSimilarity = Math.min(1.0*w1.length()/w2.length(), 1.0*w2.length()/w1.length());

        return charWeight * charSimilarity / 2 
    						+ orderWeight * lengthSimilarity * (orderScore(w1, sMatch) + orderScore(w2, sMatch)) / 2;
    }

    private double orderScore(String w, List<Character> sMatch) {
        String currentTag = getTag();
        double score = 0.0;
        double normalizer = 0.0;

        for (int i = 0; i < w.length(); ) {
            if (sMatch.contains(w.charAt(i))) {
                // Position i weighs i+1, so later matches count more; "abc" with a and b matched
                // scores 3 of 6, 0.5.
                score += i+1;
            }
            normalizer += i+1;
            i++;
            if (currentTag == null) {
                break;
            }
        }

        return score/normalizer;
    }


	/**
	 * Whitespace-only strings count as blank.
	 */
	private boolean isBlank(String s) {
        return s == null || s.trim().equals("");
    }

    public static void setTag(String tag) {
        StringSimilarity.tag = tag;
    }

    public static String getTag() {
        return tag;
    }
}
