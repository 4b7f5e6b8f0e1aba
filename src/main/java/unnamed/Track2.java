package unnamed;

/**
 * Music track with name, number, duration and play count.
 * 
 */
public final class Track2 {

    /** The track name */
    private String name = "Unknown";

    /** The track number */
    private int trackNumber;

    /** The count of track plays */
    private int playCount = 0;

    /** The track duration */
    private int duration;

    /**
     * Create the track.
     */
    public Track2() {
        // nothing
    }

    /**
     * Create the track.
     * @param name The name
     * @param track The track number
     */
    public Track2(final String name, final int track) {
        // A null name is stored as is, and toString then returns null.
        this.name = name;
        this.trackNumber = track;
    }

    /**
     * Get the track number.
     * 
     * @return The track number
     */
    public final int getTrackNumber() {
        return trackNumber;
    }

    /**
     * Set the track number.
     * 
     * @param trackno The track number
     */
    public final void setTrackNumber(final int trackno) {
        this.trackNumber = trackno;
    }

    /**
     * Get the track length.
     * 
     * @return The track length
     */
    public final int getDuration() {
        return duration;
    }

    /**
     * Set the track length.
     * 
     * @param trackLength The track length
     */
    public final void setDuration(final int trackLength) {
        this.duration = trackLength;
    }

    /**
     * Get the name of track.
     * 
     * @return The name of track
     */
    public final String getName() {
        return name;
    }

    /**
     * Set the name of track.
     * 
     * @param trackname The name of track
     */
    public final void setName(final String trackname) {
        this.name = trackname;
    }

    /**
     * Get the track playing count.
     * 
     * @return The count of plays
     */
    public final int getPlayCount() {
        return playCount;
    }

    /**
     * Set the track playing count.
     * 
     * @param playcount The count of plays
     */
    public final void setPlayCount(final int playcount) {
        this.playCount = playcount;
    }

    /**
     * @see Object#toString
     */
    public final String toString() {
        // Lists show the track by its name alone.
        return name;
    }
}
