package unnamed;

/**
 * A screen that a sub-screen returns to.
 */
public interface Navigator {
    void goBack();
}
