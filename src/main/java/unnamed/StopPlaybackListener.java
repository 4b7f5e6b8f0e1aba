package unnamed;

final class StopPlaybackListener implements CommandListener {

    /**
     * PlayerScreen which we operate on 
     */
    private final PlayerScreen screen;

    /**
     * Gets the screen we operate on.
     *
     * @param parent
     */
    StopPlaybackListener(final PlayerScreen parent) {
        this.screen = parent;
    }

    /**
     * Stops playback, resets the progress, shows the pause images and marks the screen as not
     * playing, so the next toggle calls play.
     * @param e
     */
    public final void execute(final CommandEvent e) {
        // The progress is reset before stop, so the bar shows zero even when stop throws.
        PlayerScreen.getProgressBar(screen).setProgress(0.0f);

        // Player and media errors on stop are ignored, and the buttons are updated anyway.
        try {
            PlayerScreen.getPlaybackEngine(screen).stop();
        } catch (PlayerException exc) {
        } catch (MediaException exc) {
        }

        PlayerScreen.getPlayPauseButton(screen).setImage(PlayerScreen.getPauseImage(screen));
        PlayerScreen.getPlayPauseButton(screen).setPressedImage(PlayerScreen.getPausePressedImage(screen));
        PlayerScreen.setPlaying(screen, false);
    }
}
