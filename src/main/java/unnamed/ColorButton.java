/*
 * Paints its colour as a filled square inset 4 pixels inside the ordinary button.
 * ColorButtonMouseHandler is attached in the constructor. showColorChooserPopup builds a fresh
 * grid of swatch buttons under the button on each call. Choosing a swatch closes the popup and
 * goes through setColor, which repaints and fires the "color" property change.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPopupMenu;

/**
 * A button showing a colour; a right press opens a popup of swatches, and picking one sets the
 * colour and fires the "color" property.
 */
public class ColorButton extends JButton {

    /**
     * Eight swatches, laid out by the popup in two rows of four.
     */
    private static final Color[] SWATCHES = {
        new Color(200, 220, 245), new Color(180, 230, 190), new Color(250, 230, 170), new Color(245, 200, 200),
        new Color(220, 205, 245), new Color(210, 210, 210), new Color(120, 170, 230), new Color(255, 170, 90),
    };

    private static String[] tags;

    private Color color;
    /**
     * Replaced each time the popup is shown; the swatch listeners close whichever popup is
     * current.
     */
    JPopupMenu popup;

    public ColorButton(Color color) {
        this.color = color;
        setPreferredSize(new Dimension(24, 20));
        addMouseListener(new ColorButtonMouseHandler(this));
    }

    public static String[] getTags() {
        return tags;
    }

    public Color getColor() {
        return color;
    }

    public void setColor(Color newColor) {
        Color old = color;
        color = newColor;
        repaint();
        // Fired after the new colour is stored and a repaint is queued; per the usual
        // property-change rules, nothing fires when the old and new colours are equal and
        // non-null.
        firePropertyChange("color", old, newColor);
    }

    public void showColorChooserPopup() {
        popup = new JPopupMenu();
        // Rows 2 and columns 8 / 2 = 4, with 2-pixel gaps.
        popup.setLayout(new GridLayout(2, SWATCHES.length / 2, 2, 2));
        for (Color swatch : SWATCHES) {
            JButton button = new JButton();
            button.setBackground(swatch);
            button.setOpaque(true);
            button.setBorder(BorderFactory.createLineBorder(Color.gray));
            button.setPreferredSize(new Dimension(18, 18));
            button.addActionListener(event -> {
                popup.setVisible(false);
                setColor(swatch);
            });
            popup.add(button);
        }
        // Opens just below the button's lower edge.
        popup.show(this, 0, getHeight());
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        g.setColor(color);
        g.fillRect(4, 4, getWidth() - 8, getHeight() - 8);
        g.setColor(Color.gray);
        // drawRect covers width plus one pixel, so subtracting 9 makes the outline end where the
        // fill ends: on a 24-wide button both span x 4 to 19.
        g.drawRect(4, 4, getWidth() - 9, getHeight() - 9);
    }
}
