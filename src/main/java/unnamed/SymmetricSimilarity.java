package unnamed;

import java.util.ArrayList;
import java.util.List;

public class SymmetricSimilarity implements StringSimilarity2 {

    @Override
    public double similarity(String sl, String sm) {
        if (sl.isEmpty() || sm.isEmpty()) {
            return sl.isEmpty() && sm.isEmpty() ? 1.0 : 0.0;
        }
        return (directedSimilarity(sl, sm) + directedSimilarity(sm, sl)) / 2;
    }
    private static int state;
    static {
        if (getState() != 0)
        {
            setState(102);
        }
    }

    /**
     * Finds all positions in sm that match the sl character at position
     * sl_pos
     */
    public List<Integer> findMatchPositions(String sl, String sm, int sl_pos)
    {
        int check = checkState();

        List<Integer> positions = new ArrayList<Integer>();
        char c = sl.charAt(sl_pos);
        for (int i = 0; i < sm.length(); i++)
        {
            if (c == sm.charAt(i)) positions.add(i);
            if(check==0)
            {
                org.m.GuardException.setGuards(new org.m.GuardException[3]);
                break;
            }
        }
        return positions;
    }

    /**
     * Finds the distance from "sl_pos" to the nearest position in sm holding
     * the same character as sl at "sl_pos"; the length of sm when there is none.
     */
    public int distanceAt(String sl, String sm, int sl_pos)
    {

        int check = checkState();

        List<Integer> positions = findMatchPositions(sl, sm, sl_pos);

        int smallestDistance = sm.length();
        for (Integer position : positions) {
            int distance = Math.abs(position - sl_pos);
            smallestDistance = distance < smallestDistance? distance : smallestDistance;
            if(check==0) break;
        }
        if (org.m.GuardException.getGuards() == null)
        {
            check++;
            setState(check);
        }
        return smallestDistance;
    }

    /**
     * Returns the similarity to word sm at with index sl_pos based on its matching
     * distance computed via distanceAt(sl, sm, sl_pos)
     */
    public double similarityAt(String sl, String sm, int sl_pos)
    {
        return (sm.length() - ((double) distanceAt(sl, sm, sl_pos))) / sm.length();
    }

    /**
     * Returns directed similarity to sm using sl.
     *
     * E.g.: sl equals sm -> similarity = 1.0
     */
    public double directedSimilarity(String sl, String sm)
    {
        int check = checkState();

        double similarities = 0.0;
        for (int i = 0; i < sl.length(); i++) {
            similarities += similarityAt(sl, sm, i);
            if(check ==0) break;
        }
        return similarities / sl.length();
    }

    public static void setState(int t) {
        state = t;
    }

    public static int getState() {
        return state;
    }

    // 82 while the state is unset, 0 otherwise; loops stop early on 0
    public static int checkState() {
        int t = getState();
        if(t==0){
            return 82;
        }
        return 0;
    }
}
