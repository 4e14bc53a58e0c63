/*
 * Gathers a token's characters and the furthest position they reach. A lane must be set before
 * addChar, which reads its last position.
 */
package unnamed;

/**
 * Characters that a {@link Lane} grouped together, from a start position to an end position.
 */
public class Token {

    private final int position;
    private int end;
    private Lane lane;
    private final StringBuilder text = new StringBuilder();

    public Token(int position) {
        this.position = position;
        // An empty token ends where it starts.
        end = position;
    }

    public void setLane(Lane lane) {
        this.lane = lane;
    }

    public void addChar(char c, boolean zeroLength) {
        text.append(c);
        // end only grows: a lane at 7 leaves an end of 9 unchanged.
        end = Math.max(end, lane.lastPosition);
    }

    public void extendTo(int position) {
        end = Math.max(end, position);
    }

    public int getPosition() {
        return position;
    }

    public int getEnd() {
        return end;
    }

    public String getText() {
        return text.toString();
    }

    @Override
    public String toString() {
        return getText();
    }
}
