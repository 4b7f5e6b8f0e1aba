package unnamed;

/**
 * The player is in a state that does not allow the operation (for example it was already closed).
 * Unchecked, so the player screen's listeners may catch it or let it pass.
 */
public class PlayerException extends RuntimeException {

    /**
     * In halt, the message comes from the IllegalStateException that this replaces.
     */
    public PlayerException(final String message) {
        super(message);
    }
}
