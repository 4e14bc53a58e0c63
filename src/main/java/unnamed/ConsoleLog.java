package unnamed;

/**
 * Provides simple helper methods for printing log output.
 */
public class ConsoleLog {
    /** Prints the textual representation of the given value. */
    public static void printValue(Object value) {
        // A null value prints as "null" rather than throwing.
        System.out.println(value);
    }

    /** Prints a line of text. */
    public static void printLine(String message) {
        System.out.println(message);
    }
}
