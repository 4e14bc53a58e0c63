package unnamed;

import java.io.File;

/**
 * The program's local folders.
 */
public class AppPaths {

    /** Scratch files, e.g. the empty file uploaded to create a remote one. */
    public static String cacheDir = new File(System.getProperty("java.io.tmpdir"), "unnamed-cache").getPath();

    /** The library: page files and book folders. */
    public static String libraryDir;
    /** Where the library is copied before a purge; the date is appended, so it ends with a separator. */
    public static String backupDir;
    /** The usage tracker's file. */
    public static String usageFile;
    /** The local folder the file search panel shows. */
    public static String defaultFolder = new File(System.getProperty("java.io.tmpdir"), "unnamed-files").getPath();

    static {
        new File(cacheDir).mkdirs();
        new File(defaultFolder).mkdirs();
    }

    /** Points the library's folders into {@code home}. */
    public static void setHome(File home) {
        libraryDir = new File(home, "library").getAbsolutePath();
        backupDir = new File(home, "backup").getAbsolutePath() + File.separator;
        usageFile = new File(home, "usage.properties").getAbsolutePath();
        new File(libraryDir).mkdirs();
        defaultFolder = new File(home, "files").getAbsolutePath();
        new File(defaultFolder).mkdirs();
    }
}
