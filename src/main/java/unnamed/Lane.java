/*
 * Groups characters arriving at increasing positions into Token runs for one numbered lane. Each
 * addChar call either appends to the current token when the position gap is small, or starts a new
 * token registered in both the ordered list and the position map. first and last record the span
 * of positions seen so far. findTokenIndex then searches the list for a token that begins shortly
 * before a given position.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import org.m.ServiceException;

public class Lane {
    int index;
    ArrayList<Token> tokens;
    /**
     * Maps each token's starting position to that token, filled alongside tokens.
     */
    HashMap<Integer, Token> tokensByPosition;
    public int first;
    public int last;
    public int minimum;
    public int maximum;
    public int total;
    public int count;
    Token current;
    /**
     * Position of the most recent character, compared against the next position to measure the
     * gap.
     */
    int lastPosition = -1;
    private static ServiceException[] guard = null;

    static {
        // Allocates the shared two-slot array once per class load if nothing has set it yet.
        if (Lane.getGuard() == null) {
            Lane.setGuard(new ServiceException[2]);
        }
    }

    public Lane(int i) {
        ServiceException[] guardRef = Lane.getGuard();
        this.tokensByPosition = new HashMap<>();
        {
            ServiceException[] guardCopy = guardRef;
            try {
                this.tokens = new ArrayList<>();
                // -1 means no character has been added yet; addChar replaces it with the first
                // position it sees.
                this.first = -1;
                this.index = i;
                if (ServiceException.getGuard() == null) {
                    Lane.setGuard(new ServiceException[2]);
                }
            } catch (ServiceException e) {
                throw Lane.wrapError(e);
            }

            return;
        }
    }

    public void addChar(char c, int position, boolean zeroLength) {
        ServiceException[] guardRef = Lane.getGuard();
        {
            ServiceException[] guardCopy = guardRef;
            // A zero-length character tolerates a gap of two positions instead of one, so with
            // lastPosition 5 a zero-length char at 7 still joins the current token while a normal
            // one does not.
            int maxPositionDistance = !zeroLength ? 1 : 2;
            int extendDistance = 0;
            try {
                // The first call always falls through to the else branch, because current starts
                // null.
                if (this.current != null && position - this.lastPosition <= maxPositionDistance) {
                    this.lastPosition = position;
                    if (this.first < 0) {
                        this.first = position;
                    }

                    this.last = position;
                    this.current.addChar(c, zeroLength);
                } else {
                    if (this.current != null && position - this.lastPosition <= extendDistance + 1) {
                        this.current.extendTo(position);
                        if (guardCopy != null) {
                            this.lastPosition = position;
                            if (this.first < 0) {
                                this.first = position;
                            }

                            this.last = position;
                            this.current.addChar(c, zeroLength);
                            return;
                        }

                        ServiceException.setGuard(new ServiceException[2]);
                    }

                    // Starts a new run at this position, so the token's position is where its
                    // first character sits.
                    Token token = new Token(position);
                    token.setLane(this);
                    this.tokens.add(token);
                    this.tokensByPosition.put(Integer.valueOf(position), token);
                    this.current = token;
                    this.lastPosition = position;
                    if (this.first < 0) {
                        this.first = position;
                    }

                    this.last = position;
                    this.current.addChar(c, zeroLength);
                }
            } catch (ServiceException e) {
                throw Lane.wrapError(e);
            }

        }
    }

    /**
     * Returns the list index of the first token, in insertion order, that starts 1 to 9 positions
     * before pos, or -1 if there is none; tokens at 3 and 12 with pos 15 give 1, since 15-3 is 12
     * but 15-12 is 3.
     */
    public int findTokenIndex(int pos) {
        ServiceException[] guardRef = Lane.getGuard();
        {
            int result = -1;
            ServiceException[] guardCopy = guardRef;
            int i = 0;

            while (true) {
                try {
                    if (i >= this.tokens.size()) {
                        return result;
                    }

                    Token token = this.tokens.get(i);
                    if (token.getPosition() < pos && pos - token.getPosition() < 10 && guardCopy != null) {
                        return i;
                    }

                    ++i;
                    // With no shared guard array the search stops after the first token and
                    // returns -1.
                    if (guardCopy == null) {
                        return result;
                    }
                } catch (ServiceException e) {
                    try {
                        throw Lane.wrapError(e);
                    } catch (Exception e2) {
                        throw Lane.wrapError(Lane.wrapError(e));
                    }
                }
            }
        }
    }

    public int getIndex() {
        return this.index;
    }

    public void setIndex(int i) {
        this.index = i;
    }

    public ArrayList<Token> getTokens() {
        return this.tokens;
    }

    public void setTokens(ArrayList<Token> tokens) {
        this.tokens = tokens;
    }

    public int getFirst() {
        return this.first;
    }

    public void setFirst(int i) {
        this.first = i;
    }

    public int getLast() {
        return this.last;
    }

    public void setLast(int i) {
        this.last = i;
    }

    public static void setGuard(ServiceException[] guard) {
        Lane.guard = guard;
    }

    public static ServiceException[] getGuard() {
        return Lane.guard;
    }

    /**
     * Hands back the same exception, so callers rethrow the original instance unchanged.
     */
    private static ServiceException wrapError(ServiceException nested) {
        return nested;
    }
}
