package unnamed;

/**
 * A paint job that a form schedules on the backend's paint queue.
 */
public interface Painter extends Task {
}
