package unnamed;

/**
 * Remembers the list positions of the browser's levels, so back returns to the same item.
 */
public final class Scroller {

    /** Position in the interpreter list. */
    public int value;
    /** Position in the album list. */
    public int index;
    /** Position in the track list. */
    public int selectedIndex;

    /**
     * Create instance.
     * @param form The browser whose positions are kept
     */
    public Scroller(final MainForm form) {
        // nothing
    }
}
