/*
 * Swaps the button's foreground to HOVER_COLOR and its cursor to a hand when hovering starts, and
 * restores the saved colour and the default cursor when it ends; the hovered flag lives in the
 * shared SuggestionState.
 */
package unnamed;

import java.awt.Color;

import javax.swing.JButton;

/** Lights the action button up while the mouse is over it. */
class ButtonHoverHelper {

    static final Color HOVER_COLOR = new Color(0, 90, 180);

    private final JButton button;
    private final SuggestionState state;
    private Color normalColor;

    ButtonHoverHelper(JButton button, SuggestionState state) {
        this.button = button;
        this.state = state;
    }

    void setHovered(boolean hovered) {
        // Acting only on a real change keeps normalColor from being overwritten with HOVER_COLOR
        // by a repeated hover-on call.
        if (hovered == state.hovered) {
            return;
        }
        state.hovered = hovered;
        if (hovered) {
            normalColor = button.getForeground();
            button.setForeground(HOVER_COLOR);
        } else {
            button.setForeground(normalColor);
        }
        button.setCursor(java.awt.Cursor.getPredefinedCursor(hovered ? java.awt.Cursor.HAND_CURSOR : java.awt.Cursor.DEFAULT_CURSOR));
    }
}
