package unnamed;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JComponent;

/**
 * The grip of a list entry: pressing and dragging it moves the entry.
 */
public class DragHandle extends JComponent {

    public DragHandle() {
        setPreferredSize(new Dimension(8, 16));
        setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
    }

    @Override
    protected void paintComponent(Graphics g) {
        g.setColor(new Color(150, 150, 150));
        int top = (getHeight() - 14) / 2;
        for (int row = 0; row < 5; row++) {
            g.fillRect(1, top + row * 3, 2, 2);
            g.fillRect(5, top + row * 3, 2, 2);
        }
    }
}
