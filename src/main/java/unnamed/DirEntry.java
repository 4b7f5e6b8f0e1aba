package unnamed;

/**
 * Holds a modified time (id) and a path (name); the record id (index) and the directory flag
 * (selected) are set later. The default constructor leaves the name null, so toString returns null.
 */
public final class DirEntry {

    private long id;
    private String name;

    // index
    private int index;
    /**
     * New entries start unselected.
     */
    private boolean selected = false;

    public DirEntry(){}

    public DirEntry(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public final int getId() {
        return index;
    }

    public final void setId(int value) {
        index = value;
    }

    public final long getModified() {
        return id;
    }

    public final void setModified(long value) {
        id = value;
    }

    public final String getPath() {
        return name;
    }

    public final boolean isDirectory(){
        return selected;
    }

    public final void setDirectory(boolean value) {
        selected = value;
    }

    public final String toString(){
        return name;
    }
}
