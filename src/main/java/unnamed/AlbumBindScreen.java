package unnamed;

import java.util.Enumeration;

/**
 * Controller mode for selecting an album and playing its tracks.
 * 
 */
public final class AlbumBindScreen extends ScreenController {

    /**
     * Create the mode.
     *
     * @param c Controller
     */
    public AlbumBindScreen(final MainForm c) {
        super(c);
    }

    /**
     * @see ScreenController#onEnter
     */
    public final void onEnter() {
        final Playlist playlist = new Playlist();

        // Every track reuses the one controller.track object, so the playlist entries share
        // whatever state that object holds.
        final Enumeration enumerator = controller.songs.elements();
        Track3 track = null;
        while (enumerator.hasMoreElements()) {
            // add the next album track to the play list
            track = (Track3) enumerator.nextElement();
            controller.track.setTitle(track.getTitle());
            controller.track.setRecordId(track.getRecordId());
            controller.track.setUrl(track.getUrl());
            playlist.addTrack(controller.track);
        }

        track = (Track3) controller.list.getSelectedItem();
        if (track != null) {
            // The album's list position becomes the starting index in the playlist.
            controller.scroller.trackIndex = controller.list.getSelectedIndex();

            // run the player
            playlist.setCurrentIndex(controller.scroller.trackIndex);
            controller.playerScreen = PlayerScreen.getInstance();
            controller.playerScreen.bind(controller.player, playlist, controller);
            controller.playerScreen.playNext();
        }
    }

    /**
     * @see ScreenController#onExit
     */
    public final void onExit() {
        controller.setTitle("Select album");
        controller.list.setModel(new ListModel(controller.albums));
        // Restores the album position remembered in scroller.albumIndex.
        controller.list.setSelectedIndex(controller.scroller.albumIndex);
        controller.addCommand(controller.selectCommand);
        controller.showScreen(controller.openHandler);
    }
}
