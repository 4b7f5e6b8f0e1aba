package unnamed;

/**
 * What a CommandListener receives: the command that fired, or null for a button press.
 */
public final class CommandEvent {
    private final Command command;

    public CommandEvent(Command command) {
        // Null is allowed and means a button press, not a command.
        this.command = command;
    }

    /** The command that fired; null when a button was pressed. */
    public Command getCommand() {
        return command;
    }
}
