package unnamed;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;

/**
 * Shows a message to the user in an alert over the current screen.
 */
public final class Notifier {

    /** The MIDlet's display; nothing is shown before it is set. */
    private static Display display = null;

    private Notifier() {
    }

    public static void setDisplay(final Display midletDisplay) {
        // May be null, which stops messages being shown again.
        display = midletDisplay;
    }

    /**
     * The alert closes by itself and the screen under it returns.
     *
     * @param message The text
     */
    public static void show(final String message) {
        if (display != null) {
            final Alert alert = new Alert(null, message, null, AlertType.INFO);
            // The timeout is in milliseconds: two seconds.
            alert.setTimeout(2000);
            display.setCurrent(alert);
        }
    }
}
