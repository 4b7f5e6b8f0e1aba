package unnamed;

/**
 * Track title, file URL and album.
 * The URL is the third MusicsDb field; the interpreter is the name shown as the artist.
 */
public final class Track {
    /** Track title */
    protected String title = null;
    /** Track file URL */
    protected String url = null;
    /** Track album */
    protected String album = null;
    /** Interpreter name */
    private String interpreter = null;
    /** Id of the picture bound to the album, 0 for none */
    private int pictureId;
    /** The track's MusicsDb record id */
    private int recordId;
    private int trackNumber;

    /**
     * All fields start as null or 0, so pictureId is 0 (no picture).
     */
    public Track() {
    }

    /**
     * Copies every field, so the copy can be changed without changing the source. The strings are
     * shared, which ties nothing together because String is immutable.
     */
    public Track(final Track track) {
        this.title = track.title;
        this.url = track.url;
        this.album = track.album;
        this.interpreter = track.interpreter;
        this.pictureId = track.pictureId;
        // The copy keeps the source's MusicsDb record id, so both refer to the same record.
        this.recordId = track.recordId;
        this.trackNumber = track.trackNumber;
    }

    public final String getTitle() {
        return title;
    }

    public final void setTitle(final String title) {
        this.title = title;
    }

    public final String getUrl() {
        return url;
    }

    public final void setUrl(final String url) {
        this.url = url;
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

    public final int getPictureId() {
        return pictureId;
    }

    public final void setPictureId(final int pictureId) {
        this.pictureId = pictureId;
    }

    public final int getRecordId() {
        return recordId;
    }

    public final void setRecordId(final int recordId) {
        this.recordId = recordId;
    }

    public final int getTrackNumber() {
        return trackNumber;
    }
}
