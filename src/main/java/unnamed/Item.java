package unnamed;

/**
 * The interpreter the browser shows: its name and its id as text, the album filter key.
 */
public final class Item {

    /**
     * Both fields stay null until set; getName and getId may return null.
     */
    private String name;
    private String id;

    public final String getName() {
        return name;
    }

    public final void setName(final String name) {
        this.name = name;
    }

    public final String getId() {
        return id;
    }

    public final void setId(final String id) {
        this.id = id;
    }
}
