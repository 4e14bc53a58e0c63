package unnamed;

/**
 * Switches of the program. The capture read timeout keeps its default; every
 * feature the views check is on.
 */
public class FeatureFlags {

    public static boolean useDefaultTimeout() {
        return true;
    }

    public static boolean useZeroTimeout() {
        return false;
    }

    public static boolean useShortTimeout() {
        return false;
    }

    public static boolean isEnabled() {
        return true;
    }
}
