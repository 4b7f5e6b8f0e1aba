package unnamed;

public final class AddToPlaylistCommand extends Command {

    private RecordDb writer = null;

    /**
     * Constructor. Initializes file reference as well.
     *
     * @param controller
     * @param playlistName
     */
    public AddToPlaylistCommand(final Controller controller, final String playlistName) {
        super(controller);

        // Every add from this command goes to the file index named by playlistName.
        writer = new FileIndex(playlistName);
    }

    /**
     * {@inheritDoc}
     */
    public final void start() {
        // Do nothing
    }

    /**
     * Changes screen and restores ui after execution.
     */
    public final void finish() {
        // Show the album list again and change the screen
        controller.showMessage("Select album");
        controller.layout.setList(new ListModel(controller.prevImage));
        // Restores the selection index saved in progressBar.position.
        controller.layout.setSelectedIndex(controller.progressBar.position);
        controller.showScreen(controller.screen);

        controller.hideWidget(controller.playPauseButton);
        controller.hideWidget(controller.stopButton);

        controller.showWidget(controller.albumArt);
    }

    /**
     * Adds current single track to playlist.
     */
    public final void addCurrent() {
        // Added a record to the playlist
        writer.open();

        Track3 m = (Track3) controller.layout.getSelectedItem();

        if (m != null) {
            // Only the track duration is written to the row.
            writer.write(new Row(m.getDuration()));
        }

        // Closed even when nothing is selected, so each open is matched by a close.
        writer.close();
    }

    /**
     * Writes all tracks from the current list to playlist.
     */
    public final void addAll() {
        ListModel model = controller.layout.getList();
        int cnt = model.size();

        writer.open();
        for (int i = 0; i < cnt; i++) {
            // Every item in the list is assumed to be a Track3; any other type throws
            // ClassCastException.
            writer.write(new Row(((Track3)model.get(i)).getDuration()));
        }
        writer.close();
    }
}
