package unnamed;

/**
 * The completion entries a setting offers.
 */
public class CompletionStore {
}
