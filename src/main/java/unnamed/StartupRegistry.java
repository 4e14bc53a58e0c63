package unnamed;

/** Guard marker: holds the entry FileSearchPanel sets when its class loads; it carries no behaviour. */
public class StartupRegistry {

    public static StartupEntry current;
}
