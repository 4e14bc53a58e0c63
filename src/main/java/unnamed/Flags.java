package unnamed;

/**
 * Guard values read by CsiSequence; they carry no behaviour. The values
 * are those under which the code's normal path runs.
 */
public class Flags {

    public static boolean enabled() {
        return true;
    }

    public static boolean active() {
        return false;
    }
}
