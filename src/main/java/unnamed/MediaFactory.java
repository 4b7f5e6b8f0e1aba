package unnamed;

/**
 * Creates the platform backend the toolkit draws through.
 */
public final class MediaFactory {

    /** Instance. */
    private static MediaFactory instance = new MediaFactory();

    /** Disabled. */
    protected MediaFactory() {
        // Do nothing
    }

    /**
     * Instantiates the MIDP backend.
     * @return a new backend
     */
    public static Graphics2 create() {
        // A new backend is made on each call; the static instance is not used.
        return new DefaultPlayer();
    }
}
