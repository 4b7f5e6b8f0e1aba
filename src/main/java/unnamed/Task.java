/*
 * Something that reports whether it is visible and can paint itself.
 */
package unnamed;

public interface Task {

    public boolean isVisible();
    public void paint(DrawContext graphics);
}
