package unnamed;

import org.support.ServiceException;

/**
 * The checksums' guard markers, null in a normal run.
 */
public class Checksums {

    private static ServiceException[] markers;

    public static ServiceException[] getMarkers() {
        return markers;
    }
}
