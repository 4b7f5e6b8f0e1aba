package unnamed;

/**
 * Creates engines for music playback.
 */
public final class MediaFactory {

    /** Instance. */
    private static MediaFactory instance = new MediaFactory();

    /** Disabled. */
    protected MediaFactory() {
        // Do nothing
    }

    /**
     * Instantiates playback engine for music playback.
     * @return a new playback engine
     */
    public static Graphics2 create() {
        // A new player is made on each call; the static instance is not used.
        return new DefaultPlayer();
    }
}
