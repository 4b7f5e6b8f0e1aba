package unnamed;

final class RestartPlaybackListener implements CommandListener {

    /**
     * PlayerScreen which we operate on
     */
    private final PlayerScreen screen;

    /**
     * Gets the screen we operate on.
     *
     * @param parent
     */
    RestartPlaybackListener(final PlayerScreen parent) {
        this.screen = parent;
    }

    /**
     * Resets the progress, restarts playback and shows the play images.
     * @param e
     */
    public final void execute(final CommandEvent e) {
        // The progress is cleared and reset before the restart so the bar starts from zero.
        PlayerScreen.getProgressBar(screen).setProgress(0.0f);
        PlayerScreen.getProgressBar(screen).reset();

        PlayerScreen.getPlaybackEngine(screen).restart();

        PlayerScreen.getPlayPauseButton(screen).setImage(PlayerScreen.getPlayImage(screen));
        PlayerScreen.getPlayPauseButton(screen).setPressedImage(PlayerScreen.getPlayPressedImage(screen));

        // Marks the screen as playing, so the next toggle pauses.
        PlayerScreen.setPlaying(screen, true);
    }
}
