package unnamed;

import java.awt.Color;

/**
 * The colours of a {@link Theme}.
 */
public class ThemePalette {

    private Color accent = new Color(10, 132, 255);

    public Color getAccent() {
        return accent;
    }
}
