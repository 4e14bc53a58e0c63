package unnamed;

/**
 * Keeps the entry hovered while the mouse moves over its hint button.
 */
class HintMotionListener extends LinkMotionListener {

    HintMotionListener(ListItemPanel panel) {
        super(panel);
    }
}
