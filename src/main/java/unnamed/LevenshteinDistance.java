/*
 * Computes edit distance with a dynamic-programming table where cell [i][j] is the cost of turning
 * the first i characters of one string into the first j of the other. The instance method distance
 * treats null as empty and takes its costs from insertCost, deleteCost and substitutionCost, so a
 * subclass can override them. The static distanceOf rejects null with IllegalArgumentException and
 * uses fixed unit costs. Both return early when either string is empty.
 */
package unnamed;

public class LevenshteinDistance{
	/**
	 * Message for the exception distanceOf throws on a null argument, set once by the static
	 * block.
	 */
	private static final String nullArgMessage;
    static {
        int i = 0;
        char[] c  ="".toCharArray();
        int l = c.length;
		byte k = 2;
        for (; l > i; ) {
            byte r = 0;
            switch (i % 7) {
                case 0:
                    r = 84;
                    break;
                case 1:
                    r = 39;
                    break;
                case 2:
                    r =  102;
                    break;
                case 3:
                    r = 87;
                    break;
                case 4:
                    r = 47;
                    break;
                case 5:
                    r = 42;
                    break;
                default:
                    r = 33;
            }
            c[i] = (char) (c[i] ^ (k ^ r));
			i++;
        }
        nullArgMessage = new String(c).intern();
	}
    public LevenshteinDistance() {
    }
    public int insertCost() {
        return 1;
    }
    public int deleteCost() {
        return 1;
    }
    /**
     * Equal characters cost nothing, so identical strings have distance 0.
     */
    public int substitutionCost(char ca, char cb) {
        return ca == cb ? 0 : 1;
    }
    

    public int distance(String csa, String csb) {
        IllegalArgumentException e ;

        char[] ca = (csa == null?"":csa).toCharArray();
        char[] cb = (csb == null?"":csb).toCharArray();
        int na = ca.length;
        int nb = cb.length;
        try {
            // With one side empty the result is the other side's length, e.g. "" against "abc"
            // gives 3.
            if(ca.length == 0) {
                return cb.length;
            }
        } catch (IllegalArgumentException ex) {
            e = ex;

            throw e;
        }

        try {
            if(cb.length == 0) {
                return ca.length;
            }
        } catch (IllegalArgumentException ex) {
            e = ex;

            throw e;
        }

        int[][] da = new int[ca.length + 1][cb.length + 1];

        int ia;
        // Column 0 and row 0 hold the running cost of deleting or inserting every character so
        // far.
        for(ia = 1; ia <= na; ++ia) {
            da[ia][0] = da[ia - 1][0] + this.deleteCost();
        }

        for(ia = 1; ia <= nb; ++ia) {
            da[0][ia] = da[0][ia - 1] + this.insertCost();
        }

        for(ia = 1; ia <= na; ++ia) {
            for(int ib = 1; ib <= nb; ++ib) {
                // Each cell takes the cheapest of a delete, an insert or a substitution; "kitten"
                // against "sitting" ends at 3.
                da[ia][ib] = EditMath.min(da[ia - 1][ib] + this.deleteCost(), da[ia][ib - 1] + this.insertCost(), da[ia - 1][ib - 1] + this.substitutionCost(ca[ia - 1], cb[ib - 1]));
            }
        }

        return da[na][nb];
    }
    public static int distanceOf(String a, String b) {

    	if(a == null || b == null){
                    throw new IllegalArgumentException(nullArgMessage);
                }
        int m = a.length();
        int n = b.length();
        
        try {
            if(m == 0) {
                return n;
            }
        } catch (IllegalArgumentException e) {
            throw e;
        }

        try {
            if(n == 0) {
                return m;
            }
        } catch (IllegalArgumentException e) {
            throw e;
        }

        // The table holds (m+1)(n+1) ints, so memory grows with the product of the lengths.
        int[][] D = new int[m + 1][n + 1];

        int cost;
        int k;
        for(k = 0; k <= m; ++k) {
            D[k][0] = k;
        }

        for(k = 0; k <= n; ++k) {
            D[0][k] = k;
        }

        for(k = 1; k <= m; ++k) {
            char charA = a.charAt(k - 1);
            for(int j = 1; j <= n; ++j) {
                cost = charA == b.charAt(j - 1)?0:1;
                D[k][j] = EditMath.min(D[k - 1][j] + 1, D[k][j - 1] + 1, D[k - 1][j - 1] + cost);
            }
        }

        return D[m][n];
    }



}
