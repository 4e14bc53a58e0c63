package unnamed;

/**
 * Default texts of the settings.
 */
public class SettingLabels {

    static String LIST_LABEL = "List";
}
