package unnamed;

/**
 * The search modes of the file search, in the order of its type list: how a
 * name matches the search text.
 */
public class ModeCodes {

    /** The name contains the text. */
    public static final int CONTAINS = 0;
    /** The name starts with the text. */
    public static final int STARTS_WITH = 1;
    /** The name ends with the text. */
    public static final int ENDS_WITH = 2;
    /** The name is the text. */
    public static final int EQUALS = 3;
    /** The text is a pattern where * stands for any characters and ? for one. */
    public static final int WILDCARD = 4;
    /** The text is a regular expression found in the name. */
    public static final int REGEX = 5;
}
