/*
 * A text field that lays out an optional leading component on the west and trailing component on
 * the east. It widens its margin by their preferred widths, so the text starts and ends clear of
 * them. While the field is empty and unfocused, it paints a grey prompt over it.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * A text field for search text: a grey prompt while it is empty, and a
 * component before and after the text (a label, a clear button).
 */
public class SearchTextField extends JTextField {

    private static final long serialVersionUID = 1L;

    private int round;
    private String inputPrompt;
    private JComponent leading;
    private JComponent trailing;
    /**
     * The caller's base margin, kept apart from the margin actually set, which also adds the
     * component widths.
     */
    private Insets textMargin = new Insets(0, 0, 0, 0);

    public SearchTextField() {
        setLayout(new BorderLayout());
    }

    public void setRound(int round) {
        this.round = round;
    }

    public int getRound() {
        return round;
    }

    public void setMargin(int top, int left, int bottom, int right) {
        textMargin = new Insets(top, left, bottom, right);
        updateMargin();
    }

    public void setInputPrompt(String prompt) {
        inputPrompt = prompt;
        repaint();
    }

    public void setLeadingComponent(JComponent component) {
        leading = replace(leading, component, BorderLayout.WEST);
    }

    public void setTrailingComponent(JComponent component) {
        trailing = replace(trailing, component, BorderLayout.EAST);
    }

    public JComponent getTrailingComponent() {
        return trailing;
    }

    /**
     * Removes the old component and adds the new one unless it is null, then returns it so the
     * caller's field matches what is shown; passing null just removes.
     */
    private JComponent replace(JComponent old, JComponent component, String side) {
        if (old != null) {
            remove(old);
        }
        if (component != null) {
            add(component, side);
        }
        updateMargin();
        revalidate();
        repaint();
        return component;
    }

    /** Keeps the text clear of the leading and trailing components. */
    private void updateMargin() {
        int left = leading != null ? leading.getPreferredSize().width : 0;
        int right = trailing != null ? trailing.getPreferredSize().width : 0;
        // Example: a base left of 4 with a leading label 20 pixels wide gives a left margin of 24.
        super.setMargin(new Insets(textMargin.top, textMargin.left + left, textMargin.bottom, textMargin.right + right));
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        // The prompt is drawn at the inset corner, on the first text baseline.
        if (inputPrompt != null && getText().isEmpty() && !isFocusOwner()) {
            Insets in = getInsets();
            g.setColor(Color.GRAY);
            g.setFont(getFont());
            g.drawString(inputPrompt, in.left, in.top + g.getFontMetrics().getAscent());
        }
    }
}
