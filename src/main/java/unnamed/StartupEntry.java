package unnamed;

/** Obfuscation guard: the entry set in StartupRegistry; no behaviour. */
public class StartupEntry {
}
