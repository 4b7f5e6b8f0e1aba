package unnamed;

final class TogglePlaybackListener implements CommandListener {

    /**
     * PlayerScreen which we operate on 
     */
    private final PlayerScreen screen;

    /**
     * Gets the screen we operate on.
     *
     * @param parent
     */
    TogglePlaybackListener(final PlayerScreen parent) {
        this.screen = parent;
    }

    /**
     * Pauses or resumes playback, depending on current playback state.
     * Changes the images of the button.
     * @param e
     */
    public final void execute(final CommandEvent e) {
        // While playing it pauses; otherwise it resumes.
        if (PlayerScreen.isPlaying(screen)) {
            PlayerScreen.getPlaybackEngine(screen).pause();
            PlayerScreen.getPlayPauseButton(screen).setImage(PlayerScreen.getPauseImage(screen));
            PlayerScreen.getPlayPauseButton(screen).setPressedImage(PlayerScreen.getPausePressedImage(screen));
            // The flag is updated after the engine call, so if pause throws the state is left
            // unchanged.
            PlayerScreen.setPlaying(screen, false);
        } else {
            PlayerScreen.getPlaybackEngine(screen).play();
            PlayerScreen.getPlayPauseButton(screen).setImage(PlayerScreen.getPlayImage(screen));
            PlayerScreen.getPlayPauseButton(screen).setPressedImage(PlayerScreen.getPlayPressedImage(screen));
            PlayerScreen.setPlaying(screen, true);
        }
    }
}
