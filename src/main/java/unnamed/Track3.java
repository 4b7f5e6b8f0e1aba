package unnamed;

/**
 * Plain track record; title defaults to "Unknown" and artist to the empty string until set.
 */
public class Track3 {

    private int id;
    /**
     * The "Unknown" default is shown by toString in lists when no title is set.
     */
    private String title = "Unknown";
    private String artist = "";
    private int duration;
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
     * @param id
     * @param title
     * @param artist
     */
    public Track3(final int id, final String title, final String artist) {
        // The duration and track number stay 0 when this constructor is used.
        super();
        this.id = id;
        this.title = title;
        this.artist = artist;
    }

    /**
     * Get the id property: The id value.
     *
     * @return the id value.
     */
    public final int getId() {
        return this.id;
    }

    /**
     * Set the id property: The id value.
     *
     * @param id the new id value
     */
    public final void setId(final int id) {
        this.id = id;
    }

    /**
     * Get the duration property: The duration value.
     *
     * @return the duration value.
     */
    public final int getDuration() {
        return this.duration;
    }

    /**
     * Set the duration property: The duration value.
     *
     * @param duration the new duration value
     */
    public final void setDuration(final int duration) {
        this.duration = duration;
    }

    /**
     * Get the artist property: The artist value.
     *
     * @return the artist value.
     */
    public final String getArtist() {
        return this.artist;
    }

    /**
     * Set the artist property: The artist value.
     *
     * @param artist the new artist value
     */
    public final void setArtist(final String artist) {
        this.artist = artist;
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
