package unnamed;

/**
 * The input a setting reads its value from.
 */
public interface Handler {

    /** The current input text, never null. */
    String getValue();
}
