package unnamed;

final class SeekCapabilityCheck implements CommandListener {

    /**
     * PlayerScreen which we operate on 
     */
    private final PlayerScreen screen;

    /**
     * Gets the screen we operate on.
     *
     * @param parent
     */
    SeekCapabilityCheck(final PlayerScreen parent) {
        this.screen = parent;
    }

    /**
     * Seeks backward, warning when the device can't.
     * @param e
     */
    public final void execute(final CommandEvent e) {
        // Only checks backward seek support and logs a warning; no seek is done here.
        if (!PlayerScreen.getPlaybackEngine(screen).supportsSeekBackward()) {
            Log.warn("Your device doesn't support seek!");
        }
    }
}
