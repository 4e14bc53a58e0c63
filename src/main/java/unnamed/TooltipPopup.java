/*
 * Builds a window owned by the anchor's window, holding a pale yellow label. show attaches
 * TooltipResizeListener to the anchor, then packs, places and shows the window; hide detaches the
 * listener and disposes the window. Placement is done in updateLocation.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;

/**
 * A tooltip window placed under its anchor component, kept on the screen, and placed again
 * whenever the anchor changes size.
 */
public class TooltipPopup {

    final Component anchor;
    final JWindow window;
    private final TooltipResizeListener resizeListener = new TooltipResizeListener(this);

    public TooltipPopup(Component anchor, String text) {
        this.anchor = anchor;
        window = new JWindow(SwingUtilities.getWindowAncestor(anchor));
        JLabel label = new JLabel(text);
        label.setOpaque(true);
        label.setBackground(new Color(255, 255, 225));
        label.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Color.gray),
                BorderFactory.createEmptyBorder(2, 4, 2, 4)));
        window.getContentPane().add(label);
    }

    public void show() {
        anchor.addComponentListener(resizeListener);
        // Packing comes before placing, since updateLocation reads the window's size.
        window.pack();
        updateLocation();
        window.setVisible(true);
    }

    public void hide() {
        anchor.removeComponentListener(resizeListener);
        window.dispose();
    }

    public boolean isVisible() {
        return window.isVisible();
    }

    /** Places the tooltip under the anchor's right end, within the anchor's screen. */
    public void updateLocation() {
        // getLocationOnScreen throws for a component not on screen, so placing waits until the
        // anchor shows.
        if (!anchor.isShowing()) {
            return;
        }
        Point point = anchor.getLocationOnScreen();
        Dimension size = window.getSize();
        Rectangle screen = anchor.getGraphicsConfiguration().getBounds();
        // The right edges of tooltip and anchor line up.
        int x = point.x + anchor.getWidth() - size.width;
        int y = point.y + anchor.getHeight();
        // With no room below, the tooltip goes above: a 30-pixel window under an anchor ending at
        // 1070 on a 1080-high screen moves to the anchor's top minus 30.
        if (y + size.height > screen.y + screen.height) {
            y = point.y - size.height;
        }
        // x is held between the screen's left and right edges.
        x = Math.max(screen.x, Math.min(x, screen.x + screen.width - size.width));
        // y is held only at the top; the flip above already handles the bottom.
        y = Math.max(screen.y, y);
        window.setLocation(x, y);
    }
}
