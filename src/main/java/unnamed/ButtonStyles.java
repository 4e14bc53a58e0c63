package unnamed;

/** Corner roundness of the icon buttons, in pixels. */
public class ButtonStyles {

    public static int smallRound = 4;
}
