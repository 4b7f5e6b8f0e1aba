package unnamed;

/**
 * Told by a ListModel whenever its selection is set.
 */
public interface Observer {
    /** The observed model changed. */
    void changed();
}
