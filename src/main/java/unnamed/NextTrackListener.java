package unnamed;

final class NextTrackListener implements CommandListener {

    /**
     * PlayerScreen which we operate on
     */
    private final PlayerScreen screen;

    /**
     * Gets the screen we operate on.
     *
     * @param parent
     */
    NextTrackListener(final PlayerScreen parent) {
        this.screen = parent;
    }

    /**
     * Switch track to next one in playlist.
     * @param e
    */
    public final void execute(final CommandEvent e) {
        // The engine decides how the next track is chosen, including shuffle and wrap-around.
        PlayerScreen.getPlaybackEngine(screen).next();
    }
}
