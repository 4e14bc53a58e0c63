package unnamed;

/**
 * Default texts of the settings.
 */
public class Defaults2 {

    static String LIST_LABEL = "List";
}
