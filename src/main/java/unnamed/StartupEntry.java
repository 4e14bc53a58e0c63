package unnamed;

/** Guard marker: the entry set in StartupRegistry; it carries no behaviour. */
public class StartupEntry {
}
