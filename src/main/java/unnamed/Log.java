/*
 * Prints each message to standard output with its level prefix, such as "WARN: ...", then passes
 * the bare message to Notifier.
 */
package unnamed;

/**
 * Messages for the user: printed and shown by the Notifier.
 */
public final class Log {

    private Log() {
    }

    public static void info(final String message) {
        write("INFO", message);
    }

    public static void warn(final String message) {
        write("WARN", message);
    }

    public static void error(final String message) {
        write("ERROR", message);
    }

    private static void write(final String level, final String message) {
        System.out.println(level + ": " + message);
        // Notifier shows nothing until setDisplay has been called, so earlier messages are only
        // printed.
        Notifier.show(message);
    }
}
