package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * A one-line text input. It can show a prompt while empty, hold a component
 * at its right end, and records which completion popup currently owns it.
 */
public class EditorPane extends JTextField {

    private static final long serialVersionUID = 1L;

    private String inputPrompt;
    private JComponent trailingComponent;
    private AutoCompletePopup activePopup;

    public EditorPane() {
        super(20);
        setLayout(new BorderLayout());
    }

    public void setInputPrompt(String prompt) {
        inputPrompt = prompt;
        repaint();
    }

    public void setTrailingComponent(JComponent component) {
        if (trailingComponent != null) {
            remove(trailingComponent);
        }
        trailingComponent = component;
        if (component != null) {
            add(component, BorderLayout.EAST);
        }
        revalidate();
        repaint();
    }

    @Override
    public Insets getInsets() {
        Insets insets = super.getInsets();
        if (trailingComponent != null) {
            insets = new Insets(insets.top, insets.left, insets.bottom,
                    insets.right + trailingComponent.getPreferredSize().width);
        }
        return insets;
    }

    public AutoCompletePopup getActivePopup() {
        return activePopup;
    }

    public void setActivePopup(AutoCompletePopup popup) {
        activePopup = popup;
    }

    /**
     * Puts the caret at the position, or at the end where the position lies
     * past it (a completion counts the hidden prefix it inserts, which comes
     * out blank).
     */
    @Override
    public void setCaretPosition(int position) {
        super.setCaretPosition(Math.min(position, getDocument().getLength()));
    }

    /** Lets another part hand this input a key event. */
    @Override
    public void processKeyEvent(java.awt.event.KeyEvent e) {
        super.processKeyEvent(e);
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        if (inputPrompt != null && getText().isEmpty()) {
            Insets insets = getInsets();
            g.setColor(Color.GRAY);
            g.setFont(getFont());
            g.drawString(inputPrompt, insets.left, insets.top + g.getFontMetrics().getAscent());
        }
    }
}
