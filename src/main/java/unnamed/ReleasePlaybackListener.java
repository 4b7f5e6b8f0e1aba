package unnamed;

final class ReleasePlaybackListener implements CommandListener {

    /**
     * PlayerScreen which we operate on
     */
    private final PlayerScreen screen;

    /**
     * Gets the screen we operate on.
     *
     * @param parent
     */
    ReleasePlaybackListener(final PlayerScreen parent) {
        this.screen = parent;
    }

    /**
     * Resets the progress, releases the player and shows the pause images.
     * @param e
     */
    public final void execute(final CommandEvent e) {
        // The progress is cleared before release, so the bar shows zero even if release fails.
        PlayerScreen.getProgressBar(screen).setProgress(0.0f);
        PlayerScreen.getProgressBar(screen).reset();

        // Player and media errors on release are ignored so the buttons and flag are still reset.
        try {
            PlayerScreen.getPlaybackEngine(screen).release();
        } catch (PlayerException exc) {
        } catch (MediaException exc) {
        }

        PlayerScreen.getPlayPauseButton(screen).setImage(PlayerScreen.getPauseImage(screen));
        PlayerScreen.getPlayPauseButton(screen).setPressedImage(PlayerScreen.getPausePressedImage(screen));

        // Marks the screen as not playing, so the next toggle calls play.
        PlayerScreen.setPlaying(screen, false);
    }
}
