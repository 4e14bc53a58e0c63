package unnamed;

import java.io.File;

/**
 * The program's local folders.
 */
public class AppPaths {

    /** Scratch files, e.g. the empty file uploaded to create a remote one. */
    public static String cacheDir = new File(System.getProperty("java.io.tmpdir"), "unnamed-cache").getPath();

    static {
        new File(cacheDir).mkdirs();
    }
}
