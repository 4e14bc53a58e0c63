package unnamed;

import javax.swing.JToggleButton;

/** A toggle button standing for a tab; its corner roundness can be chained on. */
public class TabButton extends JToggleButton {

    private static final long serialVersionUID = 1L;

    private int round;

    public TabButton(String text) {
        super(text);
        setFocusPainted(false);
    }

    public TabButton setRound(int round) {
        this.round = round;
        return this;
    }

    public int getRound() {
        return round;
    }
}
