package unnamed;

/**
 * Interpreter record: a name and its record id in "InterpretersDb".
 */
public final class Interpreter {

    private String name = null;
    private int id;

    public final String getName() {
        return name;
    }

    public final void setName(final String name) {
        this.name = name;
    }

    public final void setId(final int id) {
        this.id = id;
    }

    /**
     * The record id as text, the key of {@link AlbumIdFilter}.
     * @return the record id as text
     */
    public final String getIdText() {
        // The id is 0 until setId is called, giving "0".
        return String.valueOf(id);
    }

    /**
     * Lists show the interpreter by its name.
     */
    public final String toString() {
        // Null until setName is called.
        return name;
    }
}
