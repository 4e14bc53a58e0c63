/*
 * Draws a box with a tick, sized from the component's shorter side, and leaves mouse handling to
 * CheckBoxMouseHandler. The state is one field, which setSelected repaints and then announces.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JComponent;

/**
 * A check box drawn by the program: each left press flips it once; a change fires the
 * "selected" property.
 */
public class SelectableControl extends JComponent {

    private boolean selected;

    public SelectableControl() {
        setPreferredSize(new Dimension(16, 16));
        setFocusable(true);
        addMouseListener(new CheckBoxMouseHandler(this));
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        boolean old = this.selected;
        this.selected = selected;
        repaint();
        // firePropertyChange sends nothing when old equals new, so setting the same value repaints
        // but notifies no listener.
        firePropertyChange("selected", old, selected);
    }

    @Override
    protected void paintComponent(Graphics g) {
        // A copy of the graphics keeps the antialiasing hint from reaching other painting; it is
        // disposed at the end.
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        // At 16 by 16, size is 14, so the square spans pixels 1 to 15 and its outline fits.
        int size = Math.min(getWidth(), getHeight()) - 2;
        g2.setColor(isEnabled() ? Color.white : new Color(235, 235, 235));
        g2.fillRect(1, 1, size, size);
        g2.setColor(Color.gray);
        g2.drawRect(1, 1, size, size);
        if (selected) {
            g2.setColor(isEnabled() ? new Color(10, 132, 255) : Color.gray);
            // With size 14, the tick runs through (4,8), (7,12) and (12,4).
            g2.drawPolyline(new int[] {4, size / 2, size - 2}, new int[] {size / 2 + 1, size - 2, 4}, 3);
        }
        g2.dispose();
    }
}
