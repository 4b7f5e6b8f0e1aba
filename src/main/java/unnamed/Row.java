package unnamed;

/**
 * Playlist row: the "MusicsDb" record id of one track.
 */
public final class Row {

    /**
     * The id of the track's record, not its position in the playlist.
     */
    private int recordId;

    public Row(final int recordId) {
        this.recordId = recordId;
    }

    public final int getRecordId() {
        return recordId;
    }
}
