package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;

import javax.swing.ImageIcon;

/**
 * A flat button with a label or an icon: rounded corners, a shade colour
 * when pressed, and an undecorated form that draws no background.
 */
public class IconButton extends ActionButton2 {

    private static final long serialVersionUID = 1L;

    private int round;
    private Color shadeColor;
    private boolean undecorated;

    public IconButton(String text) {
        super(text);
        setContentAreaFilled(false);
        setFocusPainted(false);
    }

    /** A button showing the icon alone, with corners of the given roundness. */
    public static IconButton createIconWebButton(ImageIcon icon, int round, boolean undecorated) {
        IconButton button = new IconButton(null);
        button.setIcon(icon);
        button.setRound(round);
        button.setUndecorated(undecorated);
        button.setMargin(2, 2, 2, 2);
        return button;
    }

    public void setRound(int round) {
        this.round = round;
        repaint();
    }

    public void setShadeColor(Color color) {
        shadeColor = color;
    }

    public void setUndecorated(boolean undecorated) {
        this.undecorated = undecorated;
        setBorderPainted(!undecorated);
        repaint();
    }

    public void setMargin(int top, int left, int bottom, int right) {
        setMargin(new Insets(top, left, bottom, right));
    }

    @Override
    protected void paintComponent(Graphics g) {
        Color fill = getModel().isPressed() && shadeColor != null ? shadeColor
                : isOpaque() || !undecorated ? getBackground() : null;
        if (fill != null) {
            Graphics2D g2 = (Graphics2D) g.create();
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g2.setColor(fill);
            g2.fillRoundRect(0, 0, getWidth(), getHeight(), round * 2, round * 2);
            g2.dispose();
        }
        super.paintComponent(g);
    }
}
