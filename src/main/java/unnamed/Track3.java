package unnamed;

/**
 * Music record: album id, title, file URL, record id and track number; title defaults to "Unknown"
 * and the URL to the empty string until set.
 */
public class Track3 {

    private int albumId;
    /**
     * The "Unknown" default is shown by toString in lists when no title is set.
     */
    private String title = "Unknown";
    private String url = "";
    private int recordId;
    private int trackNumber;

    /**
     * Default constructor.
     */
    public Track3() {
        super();
    }

    /**
     * Constructor.
     *
     * @param albumId
     * @param title
     * @param url
     */
    public Track3(final int albumId, final String title, final String url) {
        // The record id and track number stay 0 when this constructor is used.
        super();
        this.albumId = albumId;
        this.title = title;
        this.url = url;
    }

    /**
     * Get the album id property: The album id value.
     *
     * @return the album id value.
     */
    public final int getAlbumId() {
        return this.albumId;
    }

    /**
     * Set the album id property: The album id value.
     *
     * @param albumId the new album id value
     */
    public final void setAlbumId(final int albumId) {
        this.albumId = albumId;
    }

    /**
     * Get the record id property: The record id value.
     *
     * @return the record id value.
     */
    public final int getRecordId() {
        return this.recordId;
    }

    /**
     * Set the record id property: The record id value.
     *
     * @param recordId the new record id value
     */
    public final void setRecordId(final int recordId) {
        this.recordId = recordId;
    }

    /**
     * Get the URL property: The URL value.
     *
     * @return the URL value.
     */
    public final String getUrl() {
        return this.url;
    }

    /**
     * Set the URL property: The URL value.
     *
     * @param url the new URL value
     */
    public final void setUrl(final String url) {
        this.url = url;
    }

    /**
     * Get the title property: The title value.
     *
     * @return the title value.
     */
    public final String getTitle() {
        return this.title;
    }

    /**
     * Set the title property: The title value.
     *
     * @param title the new title value
     */
    public final void setTitle(final String title) {
        this.title = title;
    }

    /**
     * {@inheritDoc}
     */
    public String toString() {
        // List rendering shows the title through this method, so a null title shows as "null".
        return this.title;
    }

    /**
     * @return the track number
     */
    public final int getTrackNumber() {
        return trackNumber;
    }

    /**
     * @param trackNumber the new track number
     */
    public final void setTrackNumber(final int trackNumber) {
        this.trackNumber = trackNumber;
    }
}
