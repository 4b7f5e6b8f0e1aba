package unnamed;

public final class AddToPlaylistCommand extends ScreenController {

    private RecordDb writer = null;

    /**
     * Constructor. Initializes file reference as well.
     *
     * @param controller
     * @param playlistName
     */
    public AddToPlaylistCommand(final MainForm controller, final String playlistName) {
        super(controller);

        // Every add from this command goes to the file index named by playlistName.
        writer = new FileIndex(playlistName);
    }

    /**
     * {@inheritDoc}
     */
    public final void onEnter() {
        // Do nothing
    }

    /**
     * Changes screen and restores ui after execution.
     */
    public final void onExit() {
        // Show the album list again and change the screen
        controller.setTitle("Select album");
        controller.list.setModel(new ListModel(controller.albums));
        // Restores the album position saved in scroller.albumIndex.
        controller.list.setSelectedIndex(controller.scroller.albumIndex);
        controller.showScreen(controller.openHandler);

        controller.removeCommand(controller.addCommand);
        controller.removeCommand(controller.addAllCommand);

        controller.addCommand(controller.selectCommand);
    }

    /**
     * Adds current single track to playlist.
     */
    public final void onPause() {
        // Added a record to the playlist
        writer.open();

        Track3 m = (Track3) controller.list.getSelectedItem();

        if (m != null) {
            // Only the track's record id is written to the row.
            writer.insert(new Row(m.getRecordId()));
        }

        // Closed even when nothing is selected, so each open is matched by a close.
        writer.close();
    }

    /**
     * Writes all tracks from the current list to playlist.
     */
    public final void onResume() {
        ListModel model = controller.list.getModel();
        int cnt = model.size();

        writer.open();
        for (int i = 0; i < cnt; i++) {
            // Every item in the list is assumed to be a Track3; any other type throws
            // ClassCastException.
            writer.insert(new Row(((Track3)model.getItem(i)).getRecordId()));
        }
        writer.close();
    }
}
