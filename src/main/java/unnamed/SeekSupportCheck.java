package unnamed;

final class SeekSupportCheck implements CommandListener {

    /**
     * PlayerScreen which we operate on
     */
    private final PlayerScreen screen;

    /**
     * Gets the screen we operate on.
     *
     * @param parent
     */
    SeekSupportCheck(final PlayerScreen parent) {
        this.screen = parent;
    }

    /**
     * Seeks forward, warning when the device can't.
     * @param e
     */
    public final void execute(final CommandEvent e) {
        // Only checks support and logs a warning; no seek is done here.
        if (!PlayerScreen.getPlaybackEngine(screen).supportsSeekForward()) {
            Log.warn("Your device doesn't support seek!");
        }
    }
}
