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
            controller.track.setDuration(track.getDuration());
            controller.track.setArtist(track.getArtist());
            playlist.addTrack(controller.track);
        }

        track = (Track3) controller.layout.getSelectedItem();
        if (track != null) {
            // The album's list position becomes the starting index in the playlist.
            controller.scroller.selectedIndex = controller.layout.getSelectedIndex();

            // run the player
            playlist.setCurrentIndex(controller.scroller.selectedIndex);
            controller.dialog = PlayerScreen.getInstance();
            controller.dialog.bind(controller.player, playlist, controller);
            controller.dialog.playNext();
        }
    }

    /**
     * @see ScreenController#onExit
     */
    public final void onExit() {
        controller.setTitle("Select album");
        controller.layout.setModel(new ListModel(controller.prevImage));
        // Restores the album position remembered in scroller.index.
        controller.layout.setSelectedIndex(controller.scroller.index);
        controller.addCommand(controller.selectCommand);
        controller.showScreen(controller.screen);
    }
}
