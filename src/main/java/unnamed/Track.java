package unnamed;

/**
 * Track title, artist and album.
 * The artist slot holds the track's file URL, as the third MusicsDb field does; the interpreter is
 * the name shown as the artist.
 */
public final class Track {
    /** Track title */
    protected String title = null;
    /** Track artist */
    protected String artist = null;
    /** Track album */
    protected String album = null;
    /** Interpreter name */
    private String interpreter = null;
    /** Id of the picture bound to the album, 0 for none */
    private int albumId;
    private int duration;
    private int trackNumber;

    public Track() {
    }

    public Track(final Track track) {
        this.title = track.title;
        this.artist = track.artist;
        this.album = track.album;
        this.interpreter = track.interpreter;
        this.albumId = track.albumId;
        this.duration = track.duration;
        this.trackNumber = track.trackNumber;
    }

    public final String getTitle() {
        return title;
    }

    public final void setTitle(final String title) {
        this.title = title;
    }

    public final String getArtist() {
        return artist;
    }

    public final void setArtist(final String artist) {
        this.artist = artist;
    }

    public final String getAlbum() {
        return album;
    }

    public final void setAlbum(final String album) {
        this.album = album;
    }

    public final String getInterpreter() {
        return interpreter;
    }

    public final void setInterpreter(final String interpreter) {
        this.interpreter = interpreter;
    }

    public final int getAlbumId() {
        return albumId;
    }

    public final void setAlbumId(final int albumId) {
        this.albumId = albumId;
    }

    public final int getDuration() {
        return duration;
    }

    public final void setDuration(final int duration) {
        this.duration = duration;
    }

    public final int getTrackNumber() {
        return trackNumber;
    }
}
