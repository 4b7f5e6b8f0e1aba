/*
 * Contract for building a LayoutItem from a value and index, and returning the current item.
 */
package unnamed;

public interface ItemSource {
   LayoutItem createItem(Object value, int index, boolean flag);

   LayoutItem getCurrent();
}
