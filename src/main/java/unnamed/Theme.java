package unnamed;

/**
 * The look of the program: its palette of colours.
 */
public class Theme {

    private final ThemePalette palette = new ThemePalette();

    public ThemePalette getPalette() {
        return palette;
    }
}
