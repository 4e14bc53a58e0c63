package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** Tells the hover helper when the mouse enters and leaves the action button. */
class MouseHandler extends MouseAdapter {

    private final ButtonHoverHelper helper;

    MouseHandler(AutoCompletePanel panel, ButtonHoverHelper helper, SuggestionState state) {
        this.helper = helper;
    }

    @Override
    public void mouseEntered(MouseEvent e) {
        helper.setHovered(true);
    }

    @Override
    public void mouseExited(MouseEvent e) {
        helper.setHovered(false);
    }
}
