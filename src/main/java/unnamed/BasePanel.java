/*
 * Paints a single line of text and sizes itself around it. setText stores the text and calls
 * revalidate and repaint, because the preferred size depends on the text. getPreferredSize widens
 * the inherited size to fit the text plus the insets, and both size getters then raise the result
 * to the minimum width and height given through the setters. Painting draws on a copy of the
 * Graphics with text antialiasing on, and places the baseline so the line sits centred between the
 * top and bottom insets.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;

import javax.swing.JPanel;

/**
 * A panel that paints one line of text, left aligned and vertically centred, and keeps a
 * minimum width and height.
 */
public class BasePanel extends JPanel {

    private String text = "";
    private int minimumWidth;
    private int minimumHeight;

    public BasePanel() {
        setOpaque(false);
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        // A null text is stored as the empty string, so the later isEmpty checks never meet null.
        this.text = text == null ? "" : text;
        revalidate();
        repaint();
    }

    public void setMinimumWidth(int width) {
        minimumWidth = width;
    }

    public void setMinimumHeight(int height) {
        minimumHeight = height;
    }

    @Override
    public Dimension getPreferredSize() {
        Dimension size = super.getPreferredSize();
        // The text is measured only when no explicit preferred size was set and there is text to
        // fit.
        if (!isPreferredSizeSet() && !text.isEmpty()) {
            FontMetrics metrics = getFontMetrics(getFont());
            Insets insets = getInsets();
            size.width = Math.max(size.width, metrics.stringWidth(text) + insets.left + insets.right);
            size.height = Math.max(size.height, metrics.getHeight() + insets.top + insets.bottom);
        }
        return atLeastMinimum(size);
    }

    @Override
    public Dimension getMinimumSize() {
        return atLeastMinimum(super.getMinimumSize());
    }

    private Dimension atLeastMinimum(Dimension size) {
        return new Dimension(Math.max(size.width, minimumWidth), Math.max(size.height, minimumHeight));
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        if (text.isEmpty()) {
            return;
        }
        // Hints and colour go on a copy, so they do not leak into the caller's Graphics; the copy
        // is disposed once drawn.
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g2.setFont(getFont());
        g2.setColor(getForeground());
        FontMetrics metrics = g2.getFontMetrics();
        Insets insets = getInsets();
        // Centres the font height in the inner area, then adds the ascent to get the baseline:
        // height 30, no insets, font height 16, ascent 12 gives 0 + 7 + 12 = 19.
        int y = insets.top + (getHeight() - insets.top - insets.bottom - metrics.getHeight()) / 2 + metrics.getAscent();
        g2.drawString(text, insets.left, y);
        g2.dispose();
    }
}
