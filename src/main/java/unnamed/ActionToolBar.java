package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JToolBar;

/** A tool bar drawn flat: its own background colour, an optional line border and margins. */
public class ActionToolBar extends JToolBar {

    private static final long serialVersionUID = 1L;

    private boolean undecorated;
    private ToolBarLook look = ToolBarLook.attached;
    private Color topBgColor;

    public ActionToolBar(int orientation) {
        super(orientation);
    }

    public void setMargin(int margin) {
        setMargin(margin, margin, margin, margin);
    }

    public void setMargin(int top, int left, int bottom, int right) {
        setMargin(new Insets(top, left, bottom, right));
    }

    /** An undecorated tool bar paints no background and no border of its own. */
    public void setUndecorated(boolean undecorated) {
        this.undecorated = undecorated;
        repaint();
    }

    public void setToolbarStyle(ToolBarLook look) {
        this.look = look;
    }

    public void setTopBgColor(Color color) {
        topBgColor = color;
        repaint();
    }

    /** Draws a line border in the colour, unless the tool bar is attached to what holds it. */
    public void setBorderColor(Color color) {
        if (look != ToolBarLook.attached) {
            setBorder(BorderFactory.createLineBorder(color));
        }
    }

    @Override
    protected void paintComponent(Graphics g) {
        if (!undecorated && topBgColor != null) {
            g.setColor(topBgColor);
            g.fillRect(0, 0, getWidth(), getHeight());
        } else if (isOpaque()) {
            super.paintComponent(g);
        }
    }
}
