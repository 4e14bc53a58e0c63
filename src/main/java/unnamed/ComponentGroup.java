package unnamed;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.SwingConstants;

/**
 * Lines up components that stand side by side (or one above the other): each
 * takes the group's largest preferred height (or width); with fill, the
 * largest length along the row as well.
 */
public class ComponentGroup {

    public ComponentGroup(int orientation, boolean fill, Component[] components) {
        boolean row = orientation == SwingConstants.HORIZONTAL;
        Dimension max = new Dimension();
        for (Component c : components) {
            max.width = Math.max(max.width, c.getPreferredSize().width);
            max.height = Math.max(max.height, c.getPreferredSize().height);
        }
        for (Component c : components) {
            if (c instanceof JComponent) {
                Dimension d = c.getPreferredSize();
                if (row || fill) {
                    d.height = max.height;
                }
                if (!row || fill) {
                    d.width = max.width;
                }
                ((JComponent) c).setPreferredSize(d);
            }
        }
    }
}
