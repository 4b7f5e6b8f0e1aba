/*
 * Base for layouts, whose subclasses position a container's children and report its preferred
 * size. Adding with a constraint fails by default, and the removal and constraint hooks do
 * nothing.
 */
package unnamed;

public abstract class Layout {
   public abstract void layoutChildren(Container container);

   public abstract Dimension preferredSize(Container container);

   public void addChild(Object constraint, LayoutItem item, Container container) {
      throw new IllegalStateException("Layout doesn\'t support adding with arguments: " + this.getClass().getName());
   }

   public void onChildRemoved(LayoutItem item) {
   }

   public Object getChildConstraint(LayoutItem item) {
      return null;
   }
}
