package unnamed;

import java.awt.Insets;

import javax.swing.JButton;

/** A button drawn as its text alone, e.g. inside a text field. */
public class TextButton extends JButton {

    private static final long serialVersionUID = 1L;

    public TextButton(String text) {
        super(text);
        setContentAreaFilled(false);
        setBorderPainted(false);
        setFocusPainted(false);
    }

    public void setMargin(int top, int left, int bottom, int right) {
        setMargin(new Insets(top, left, bottom, right));
    }
}
