/*
 * One list row made of an index, a label and an Icon value. toString returns the label, which is
 * null until setLabel is called.
 */
package unnamed;

public final class ListEntry {
	private int index = 0;
	private String label;
	private Icon value;

	public final int getIndex() {
		return this.index;
	}

	public final void setIndex(int index) {
		this.index = index;
	}

	public final Icon getValue() {
		return this.value;
	}

	public final void setValue(Icon value) {
		this.value = value;
	}

	public final String getLabel() {
		return this.label;
	}

	public final void setLabel(String label) {
		this.label = label;
	}

	public final String toString() {
		return this.label;
	}
}
