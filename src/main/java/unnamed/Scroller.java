package unnamed;

/**
 * Remembers the list positions of the browser's levels, so back returns to the same item.
 */
public final class Scroller {

    /** Position in the interpreter list. */
    public int interpreterIndex;
    /** Position in the album list. */
    public int albumIndex;
    /** Position in the track list. */
    public int trackIndex;

    /**
     * Create instance.
     * @param form The browser whose positions are kept
     */
    public Scroller(final MainForm form) {
        // nothing
    }
}
