package unnamed;

/**
 * A selection listener that a ListModel keeps; the model does not call it.
 */
public interface Listener {
}
