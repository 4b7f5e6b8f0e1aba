package unnamed;

import java.util.Random;
import java.util.Vector;

/**
 * Cursor into playlist of a given type.
 */
public final class PlaylistCursor extends Playlist {

    /** Interpreter database. */
    private RecordDb interpreters;

    /** Album database. */
    private RecordDb albums;

    /** Dependency used to load tracks to the playlist. */
    private RecordDb loader;

    /** Stores current set of tracks. Helps to avoid hitting
     * database on every current track request.
     */
    private Vector musics = null;

    /** Pretty obvious - currently playing track. */
    private Track current = new Track();

    /** Current track. */
    private Track3 track = null;

    /** Album with current track. */
    private Track2 album = null;

    /** Interpreter of the current album. */
    private Interpreter interpreter = null;

    /** Indicates current playlist type. */
    private boolean shuffle = false;

    /** Numbers generator. */
    private Random random = null;

    /** Size of the playlist. */
    private int count;

    /**
     * Prepares initial playlist and loads first track.
     * @param pickRandomTrack <code>true</code> to make random seek
     */
    public PlaylistCursor(final boolean pickRandomTrack) {
        // Shuffle is fixed for the life of the cursor; next and previous both pick at random when
        // it is set.
        this.shuffle = pickRandomTrack;

        interpreters = new InterpreterRecordStore();
        albums = new AlbumStore();

        // Load all tracks
        loader = new MusicDatabase();
        loader.open();
        // Every track is loaded once here, so tracks added to the database later are not seen by
        // this cursor.
        musics = loader.findAll(null, false);
        loader.close();

        count = musics.size();

        // Random is only created in shuffle mode; pickRandom relies on this and is only called
        // when shuffle is set.
        if (pickRandomTrack) {
            random = new Random();
            pickRandom();
        }
    }

    /**
     * Conditionally increments playlist index before track loading
     * or picks random one.
     * @return the current {@link Track}
     */
    public final Track next() {
        // An empty list has no track, as in Playlist.
        if (count == 0) {
            return null;
        }
        // Scroll to the first track if the end of the list was reached
        if (shuffle) {
            pickRandom();
        } else {
            currentIndex++;
        }

        // Wraps to the first track after the last, so next never leaves the index out of range.
        if (currentIndex >= count) {
            currentIndex = 0;

            loadCurrent();
        } else {
            loadCurrent();
        }

        return current;
    }

    /**
     * Conditionally decrements playlist index before track loading
     * or picks random one.
     * @return the current {@link Track}
     */
    public final Track previous() {
        if (count == 0) {
            return null;
        }
        // Scroll to the last track if the first track was reached
        if (shuffle) {
            pickRandom();
        } else {
            currentIndex--;
        }

        // Wraps to the last track before the first.
        if (currentIndex < 0) {
            currentIndex = count - 1;

            loadCurrent();
        } else {
            loadCurrent();
        }



        return current;
    }

    /**
     * Simple loads current track from playlist.
     * @return non null {@link Track}
     * or <code>null</code> if current position is out of playlist bounds.
     */
    public final Track current() {
        // Only the upper bound is checked, so a negative index is not caught here.
        if (currentIndex < count) {
            loadCurrent();

            return current;
        }

        return null;
    }

    /**
     * Queries music database for very current track, prepares
     * it and populates by album data.
     */
    private void loadCurrent() {
        // Load track information
        track = (Track3)musics.elementAt(currentIndex);

        // Load album
        albums.open();

        // The track's album id is the key into the album store, and the album's interpreter id is
        // then the key into the interpreter store.
        album = (Track2)albums.load(track.getAlbumId());

        albums.close();

        // Load interpreter
        interpreters.open();
        // If the album load failed and returned null, this line throws NullPointerException.
        interpreter = (Interpreter)interpreters.load(album.getInterpreterId());

        interpreters.close();

        // Set the current song
        current.setUrl(track.getUrl());
        current.setTitle(track.getTitle());
        current.setPictureId(album.getPictureId());

        current.setAlbum(album.getName());
        current.setInterpreter(interpreter.getName());
    }

    /**
     * Picks random track from the playlist. Used with enabled
     * shuffle mode.
     */
    private void pickRandom() {
        if (count > 0) {
            // The remainder is taken before abs, so the result stays in 0..count-1, e.g. -7 % 5 =
            // -2 gives 2.
            currentIndex = Math.abs(random.nextInt() % count);
        }
    }

    /**
     * {@inheritDoc}
     */
    public final int getTrackCount() {
        return this.count;
    }
}
