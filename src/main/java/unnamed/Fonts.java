/*
 * Shared Dialog fonts at fixed sizes, plus the monospaced family name. These are public non-final
 * statics, so any code can reassign them, and later readers see the change.
 */
package unnamed;

import java.awt.Font;

/** The program's shared fonts. */
public class Fonts {

    public static Font titleFont = new Font(Font.DIALOG, Font.BOLD, 14);
    public static Font base = new Font(Font.DIALOG, Font.PLAIN, 12);
    public static Font hint = new Font(Font.DIALOG, Font.PLAIN, 11);
    public static Font caption = new Font(Font.DIALOG, Font.PLAIN, 12);
    public static Font label = new Font(Font.DIALOG, Font.PLAIN, 13);
    public static Font labelFont = new Font(Font.DIALOG, Font.PLAIN, 12);
    public static Font buttonFont = new Font(Font.DIALOG, Font.PLAIN, 12);

    public static String DEFAULT_FAMILY = Font.MONOSPACED;
}
