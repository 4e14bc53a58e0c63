package unnamed;

/** A flat button showing a short label. */
public class IconButton extends ActionButton2 {

    private static final long serialVersionUID = 1L;

    public IconButton(String text) {
        super(text);
        setContentAreaFilled(false);
        setFocusPainted(false);
    }
}
