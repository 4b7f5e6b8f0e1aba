package unnamed;

/**
 * Holds an id and a name; index and selection are set later. The default constructor leaves the
 * name null, so toString returns null.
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

    public final int getIndex() {
        return index;
    }

    public final void setIndex(int value) {
        index = value;
    }

    public final long getId() {
        return id;
    }

    public final void setId(long value) {
        id = value;
    }

    public final String getName() {
        return name;
    }

    public final boolean isSelected(){
        return selected;
    }

    public final void setSelected(boolean value) {
        selected = value;
    }

    public final String toString(){
        return name;
    }
}
