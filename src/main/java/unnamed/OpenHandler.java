package unnamed;

/**
 * Controller mode of the album list: select lists the album's tracks, back returns to the
 * interpreters.
 */
public final class OpenHandler extends ScreenController {

    /**
     * Create the mode.
     *
     * @param c Controller
     */
    public OpenHandler(final MainForm c) {
        super(c);
    }

    /**
     * Lists the tracks of the selected album, found in MusicsDb by the album's record id.
     */
    public final void onEnter() {
        final Track2 album = (Track2) controller.list.getSelectedItem();

        // An empty list selects nothing, and select then does nothing.
        if (album != null) {
            // Stored like interpreterIndex, which onExit uses to put the interpreter list back in
            // place.
            controller.scroller.albumIndex = controller.list.getSelectedIndex();

            // every track of the album shares these fields
            controller.track.setAlbum(album.getName());
            controller.track.setInterpreter(controller.interpreter.getName());
            controller.track.setPictureId(album.getPictureId());

            final RecordDb db = new MusicDatabase();
            db.open();
            // Tracks are keyed by the album's record id, as scan stored them.
            controller.songs = db.findAll(new IdFilter(album.getRecordId()), true);
            db.close();

            controller.setTitle("Select music");
            controller.list.setModel(new ListModel(controller.songs));
            // The first track starts selected.
            controller.list.setSelectedIndex(0);

            // in add mode the tracks are added, not played
            if (controller.handler instanceof AddToPlaylistCommand) {
                // Select gives way to add and add all here.
                controller.removeCommand(controller.selectCommand);
                controller.addCommand(controller.addCommand);
                controller.addCommand(controller.addAllCommand);
            }
            controller.showScreen(controller.handler);
        }
    }

    /**
     * Shows the interpreters again at the remembered position.
     */
    public final void onExit() {
        controller.setTitle("Select interpreter");
        controller.list.setModel(new ListModel(controller.interpreterNames));
        controller.list.setSelectedIndex(controller.scroller.interpreterIndex);
        controller.showScreen(controller.backHandler);
    }
}
