package unnamed;

/** Obfuscation guard: holds the entry a class sets when it loads; no behaviour. */
public class StartupRegistry {

    public static StartupEntry current;
}
