/*
 * Wraps a component in a scroll pane with no border, a vertical scroll bar only when needed and
 * never a horizontal one.
 */
package unnamed;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;

/** A borderless scroll pane that scrolls vertically only. */
public class TreeScrollPane extends JScrollPane {

    private static final long serialVersionUID = 1L;

    public TreeScrollPane(Component view) {
        super(view, VERTICAL_SCROLLBAR_AS_NEEDED, HORIZONTAL_SCROLLBAR_NEVER);
        setBorder(BorderFactory.createEmptyBorder());
    }
}
