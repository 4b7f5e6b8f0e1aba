/*
 * Backs a list with a Vector of items and a selected index. The Vector constructor keeps the
 * caller's Vector itself, so later changes to it show through. The array constructor copies into a
 * new Vector and turns null into a single empty-string item. getItem returns null outside
 * 0..size-1, and setSelectedIndex stores any index unchecked before calling changed on each
 * Observer. Listeners are only stored here.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Vector;

public final class ListModel {
	private Vector items;
	private Vector listeners;
	private Vector observers;
	private int selectedIndex;

	public ListModel() {
		this.listeners = new Vector();
		this.observers = new Vector();
		this.selectedIndex = 0;

		this.items = new Vector();
	}

	public ListModel(Vector items) {
		this.listeners = new Vector();
		this.observers = new Vector();
		this.selectedIndex = 0;

		this.items = items;
	}

	public ListModel(Object[] items) {
		this.listeners = new Vector();
		this.observers = new Vector();
		this.selectedIndex = 0;

		this.items = toVector(items);
	}

	private static Vector toVector(Object[] items) {
		if (items == null)
			items = new Object[] { "" };
		Vector vector = new Vector(items.length);
		for (int i = 0; i < items.length; i++)
			vector.addElement(items[i]);
		return vector;
	}

	public final Object getItem(int index) {

		if ((index < this.items.size()) && (index >= 0)) {
			return this.items.elementAt(index);
		}
		return null;
	}

	public final int size() {
		return this.items.size();
	}

	public final int getSelectedIndex() {
		return this.selectedIndex;
	}

	public final void setSelectedIndex(int index) {
		this.selectedIndex = index;

		// Observers are told in registration order, even when the index did not change.
		Enumeration elements = this.observers.elements();
		while (elements.hasMoreElements()) {
			((Observer) elements.nextElement()).changed();
		}
	}

	public final void addListener(Listener listener) {
		this.listeners.addElement(listener);
	}

	public final void removeListener(Listener listener) {
		this.listeners.removeElement(listener);
	}

	public final void addObserver(Observer observer) {
		this.observers.addElement(observer);
	}

	public final void removeObserver(Observer observer) {
		this.observers.removeElement(observer);
	}
}
