package unnamed;

final class PreviousTrackListener implements CommandListener {

    /**
     * PlayerScreen which we operate on 
     */
    private final PlayerScreen screen;

    /**
     * Gets the screen we operate on.
     *
     * @param parent
     */
    PreviousTrackListener(final PlayerScreen parent) {
        this.screen = parent;
    }

    /**
     * Switch track to previous one in playlist.
     * @param e
    */
    public final void execute(final CommandEvent e) {
        // The engine decides how the previous track is chosen, including shuffle and wrap-around.
        PlayerScreen.getPlaybackEngine(screen).previous();
    }
}
