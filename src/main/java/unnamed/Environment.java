package unnamed;

/**
 * Guard value ConnectDialog checks; it carries no behaviour. No marker is
 * set, the value under which the dialog's normal path runs.
 */
public class Environment {

    private static String marker;

    public static String getMarker() {
        return marker;
    }
}
