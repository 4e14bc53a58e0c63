package unnamed;

/**
 * The search modes of the file search, in the order of its type list: how a
 * name matches the search text.
 */
public class ModeCodes {

    /** The name contains the text. */
    public static final int FIRST = 0;
    /** The name starts with the text. */
    public static final int SECOND = 1;
    /** The name ends with the text. */
    public static final int THIRD = 2;
    /** The name is the text. */
    public static final int FOURTH = 3;
    /** The text is a pattern where * stands for any characters and ? for one. */
    public static final int FIFTH = 4;
    /** The text is a regular expression found in the name. */
    public static final int SIXTH = 5;
}
