/*
 * Each time a scrollbar value changes, repaints the table container and then the whole popup, so
 * both redraw while the list scrolls.
 */
package unnamed;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

/** Repaints the list's see-through container as it scrolls. */
class ScrollAdjustmentListener implements AdjustmentListener {

    private final AutoCompletePopup popup;
    private final TableContainer container;

    ScrollAdjustmentListener(AutoCompletePopup popup, TableContainer container) {
        this.popup = popup;
        this.container = container;
    }

    @Override
    public void adjustmentValueChanged(AdjustmentEvent e) {
        container.repaint();
        popup.repaint();
    }
}
