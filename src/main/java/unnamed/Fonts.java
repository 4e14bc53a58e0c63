package unnamed;

import java.awt.Font;

/** The program's shared fonts. */
public class Fonts {

    public static Font titleFont = new Font(Font.DIALOG, Font.BOLD, 14);
}
