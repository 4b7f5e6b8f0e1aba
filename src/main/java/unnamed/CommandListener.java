package unnamed;

/**
 * Receives the commands of a form and the presses of a button.
 */
public interface CommandListener {
    /**
     * event.getCommand() is null when a button, not a command, fired.
     */
    void execute(CommandEvent event);
}
