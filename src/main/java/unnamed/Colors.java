package unnamed;

import java.awt.Color;

/**
 * The program's shared colours.
 */
public class Colors {

    /** Background of a selected list entry. */
    public static Color selection = new Color(200, 220, 245);
}
