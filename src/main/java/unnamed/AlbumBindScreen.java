package unnamed;

import java.util.Enumeration;

/**
 * Controller mode for selecting an album and playing its tracks.
 * 
 */
public final class AlbumBindScreen extends ControllerMode {

    /**
     * Create the mode.
     *
     * @param c Controller
     */
    public AlbumBindScreen(final Controller c) {
        super(c);
    }

    /**
     * @see ControllerMode#populate
     */
    public final void populate() {
        final Playlist playlist = new Playlist();

        // Every track reuses the one controller.track object, so the playlist entries share
        // whatever state that object holds.
        final Enumeration enumerator = controller.tracks.elements();
        Track3 track = null;
        while (enumerator.hasMoreElements()) {
            // add the next album track to the play list
            track = (Track3) enumerator.nextElement();
            controller.track.setTitle(track.getTitle());
            controller.track.setDuration(track.getDuration());
            controller.track.setArtist(track.getArtist());
            playlist.addTrack(controller.track);
        }

        track = (Track3) controller.albumList.getSelectedItem();
        if (track != null) {
            // The album's list position becomes the starting index in the playlist.
            controller.albumInfo.selectedIndex = controller.albumList.getSelectedIndex();

            // run the player
            playlist.setCurrentIndex(controller.albumInfo.selectedIndex);
            controller.dialog = PlayerScreen.getInstance();
            controller.dialog.bind(controller.player, playlist, controller);
            controller.dialog.playNext();
        }
    }

    /**
     * @see ControllerMode#open
     */
    public final void open() {
        controller.setTitle("Select album");
        controller.albumList.setModel(new ListModel(controller.icon));
        // Restores the selection remembered in albumInfo.index.
        controller.albumList.setSelectedIndex(controller.albumInfo.index);
        controller.setCommand(controller.selectCommand);
    }
}
