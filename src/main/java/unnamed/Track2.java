package unnamed;

/**
 * Album record: name, interpreter id, picture id and record id.
 * 
 */
public final class Track2 {

    /** The album name */
    private String name = "Unknown";

    /** The interpreter record id */
    private int interpreterId;

    /** The id of the picture bound to the album, 0 for none */
    private int pictureId = 0;

    /** The album's record id */
    private int recordId;

    /**
     * Create the track.
     */
    public Track2() {
        // nothing
    }

    /**
     * Create the track.
     * @param name The name
     * @param interpreterId The interpreter record id
     */
    public Track2(final String name, final int interpreterId) {
        // A null name is stored as is, and toString then returns null.
        this.name = name;
        this.interpreterId = interpreterId;
    }

    /**
     * Get the interpreter record id.
     * 
     * @return The interpreter record id
     */
    public final int getInterpreterId() {
        return interpreterId;
    }

    /**
     * Set the interpreter record id.
     * 
     * @param id The interpreter record id
     */
    public final void setInterpreterId(final int id) {
        this.interpreterId = id;
    }

    /**
     * Get the record id.
     * 
     * @return The record id
     */
    public final int getRecordId() {
        return recordId;
    }

    /**
     * Set the record id.
     * 
     * @param id The record id
     */
    public final void setRecordId(final int id) {
        this.recordId = id;
    }

    /**
     * Get the name of album.
     * 
     * @return The name of album
     */
    public final String getName() {
        return name;
    }

    /**
     * Set the name of album.
     * 
     * @param trackname The name of album
     */
    public final void setName(final String trackname) {
        this.name = trackname;
    }

    /**
     * Get the id of the bound picture.
     * 
     * @return The picture id, 0 for none
     */
    public final int getPictureId() {
        return pictureId;
    }

    /**
     * Set the id of the bound picture.
     * 
     * @param id The picture id
     */
    public final void setPictureId(final int id) {
        this.pictureId = id;
    }

    /**
     * @see Object#toString
     */
    public final String toString() {
        // Lists show the album by its name alone.
        return name;
    }
}
