package unnamed;

/**
 * Track title, artist and album.
 * 
 */
public final class TrackInfo {
    /** Track title */
    protected String title = null;
    /** Track artist */
    protected String artist = null;
    /** Track album */
    protected String album = null;
}
