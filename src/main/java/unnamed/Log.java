package unnamed;

/**
 * The program's log, written to standard output through ConsoleLog.
 */
public class Log {

    public static void info(String message) {
        ConsoleLog.printLine(message);
    }

    public static void log(String message) {
        ConsoleLog.printLine(message);
    }

    public static void write(String message) {
        ConsoleLog.printLine(message);
    }

    public static void debug(String message) {
        ConsoleLog.printLine(message);
    }

    public static void trace(String message) {
        ConsoleLog.printLine(message);
    }
}
