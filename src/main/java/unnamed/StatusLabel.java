/*
 * A JLabel with shortcuts for an empty-border margin and a font size, plus optional rendering
 * hints added to the graphics before the label paints.
 */
package unnamed;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

/**
 * A label for status text and badges; it can take its own font size and rendering hints.
 */
public class StatusLabel extends JLabel {

    private RenderingHints renderingHints;

    public StatusLabel(String text) {
        super(text);
    }

    public void setMargin(int top, int left, int bottom, int right) {
        setBorder(BorderFactory.createEmptyBorder(top, left, bottom, right));
    }

    public void setFontSize(int size) {
        // The float cast picks deriveFont(float), which changes only the size; deriveFont(int)
        // would set the style instead.
        setFont(getFont().deriveFont((float) size));
    }

    public void setRenderingHints(RenderingHints hints) {
        renderingHints = hints;
        repaint();
    }

    @Override
    protected void paintComponent(Graphics g) {
        // With no hints set, the graphics stay as Swing passes them.
        if (renderingHints != null) {
            ((Graphics2D) g).addRenderingHints(renderingHints);
        }
        super.paintComponent(g);
    }
}
