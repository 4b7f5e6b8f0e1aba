package unnamed;

/**
 * Holds a modified time and a path; the record id and the directory flag are set later. The
 * default constructor leaves the path null, so toString returns null.
 */
public final class DirEntry {

    private long modified;
    private String path;

    // record id
    private int id;
    /**
     * New entries are not marked as directories.
     */
    private boolean directory = false;

    public DirEntry(){}

    public DirEntry(long modified, String path) {
        this.modified = modified;
        this.path = path;
    }

    public final int getId() {
        return id;
    }

    public final void setId(int value) {
        id = value;
    }

    public final long getModified() {
        return modified;
    }

    public final void setModified(long value) {
        modified = value;
    }

    public final String getPath() {
        return path;
    }

    public final boolean isDirectory(){
        return directory;
    }

    public final void setDirectory(boolean value) {
        directory = value;
    }

    public final String toString(){
        return path;
    }
}
