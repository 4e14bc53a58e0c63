/*
 * Puts the table in the centre of a BorderLayout with an optional header above it. As Scrollable,
 * it follows the viewport's width but not its height, so a tall table scrolls vertically.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.Scrollable;

/** Holds a table with its header above it, as wide as the viewport it sits in. */
public class TableContainer extends JPanel implements Scrollable {

    private static final long serialVersionUID = 1L;

    private JTable table;

    public TableContainer() {
        super(new BorderLayout());
        setOpaque(false);
    }

    public void setContent(JTable table, Component header) {
        // Clearing first lets repeated calls replace the old table and header instead of stacking
        // them.
        removeAll();
        this.table = table;
        if (header != null) {
            add(header, BorderLayout.NORTH);
        }
        add(table, BorderLayout.CENTER);
    }

    @Override
    public Dimension getPreferredScrollableViewportSize() {
        return getPreferredSize();
    }

    @Override
    public int getScrollableUnitIncrement(Rectangle visibleRect, int orientation, int direction) {
        // One unit step is one table row; table is null until setContent has run.
        return table.getRowHeight();
    }

    @Override
    public int getScrollableBlockIncrement(Rectangle visibleRect, int orientation, int direction) {
        // A block step is one full visible height, whichever the orientation.
        return visibleRect.height;
    }

    @Override
    public boolean getScrollableTracksViewportWidth() {
        return true;
    }

    @Override
    public boolean getScrollableTracksViewportHeight() {
        return false;
    }
}
