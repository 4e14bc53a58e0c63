/*
 * Mouse listener that inverts a SelectableControl's selected state on each left-button press, but
 * only while the control is enabled.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

/**
 * Toggles selection state when the checkbox control receives a left-button press.
 */
class CheckBoxMouseHandler extends MouseAdapter {
    final SelectableControl selectable;

    CheckBoxMouseHandler(SelectableControl selectable) {
        this.selectable = selectable;
    }

    @Override
    public void mousePressed(MouseEvent event) {
        if (SwingUtilities.isLeftMouseButton(event) && selectable.isEnabled()) {
            // Focus is taken before the toggle, and the new state is read from the current one, so
            // every qualifying press flips it exactly once.
            selectable.requestFocusInWindow();
            selectable.setSelected(!selectable.isSelected());
        }
    }

}
