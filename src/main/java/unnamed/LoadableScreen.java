package unnamed;

/**
 * A screen that loads before its paint job may run (see Worker).
 */
public interface LoadableScreen {
    /** Whether loading has finished. */
    boolean isLoaded();
}
