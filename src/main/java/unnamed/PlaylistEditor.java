package unnamed;

import cz.osu.evan.midlet.EvanMP3Player;

/**
 * Opens the library browser in add mode for a playlist.
 */
public final class PlaylistEditor {

    private EvanMP3Player player = null;

    /**
     * Create instance.
     *
     * @param midlet
     * @param parent The playlists screen
     */
    public PlaylistEditor(final EvanMP3Player midlet, final PlaylistsScreen parent) {
        // The parent is not kept; only the midlet is passed on.
        this.player = midlet;
    }

    /**
     * Browse the library, adding tracks to the playlist.
     *
     * @param playlistName The playlist
     */
    public final void edit(final String playlistName) {
        // The form is created and not kept; this class holds no reference to it.
        new MainForm(player, playlistName);
    }
}
