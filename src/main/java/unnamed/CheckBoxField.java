package unnamed;

/**
 * Check button that toggles its selection.
 * 
 */
public final class CheckBoxField extends Button {

    /** Selected flag. */
    private boolean checked = false;

    /**
     * Create an empty checkbox.
     */
    public CheckBoxField() {
        // An empty label, not a null one.
        this("");
    }

    /**
     * Create a checkbox with label text.
     *
     * @param txt The label text
     */
    private CheckBoxField(final String txt) {
        this(txt, null);
    }

    /**
     * Create a checkbox with an icon and a label.
     *
     * @param txt Text
     * @param ico Icon
     */
    private CheckBoxField(final String txt, final Icon ico) {
        // The icon is dropped; the button is always created without one.
        super(txt, null);
    }

    /**
     * @see Button#getTypeName
     */
    protected final String getTypeName() {
        return "CheckBox";
    }

    /**
     * Get the selection state of a checkbox.
     *
     * @return true when checked, false otherwise
     */
    public final boolean isChecked() {
        return checked;
    }

    /**
     * The handler of toggle event.
     */
    final void toggle() {
        // The check state flips only when the field is editable, but super.toggle runs either way
        // so listeners still see the event.
        if (isEditable() == true) {
            checked = !checked;
        }
        super.toggle();
    }

    /**
     * @see Button#paint
     */
    public final void paint(final DrawContext drawcontext) {
        Theme.getInstance().getRenderer().paintCheckBox(drawcontext, this);
    }

    /**
     * @see Button#getPreferredSize
     */
    protected final Dimension getPreferredSize() {
        return Theme.getInstance().getRenderer().measureCheckBox(this);
    }

    /**
     * @see Object#toString
     */
    public final String toString() {
        final StringBuffer text = new StringBuffer().append(super.toString());
        text.append(", selected = ");
        text.append(checked);
        return text.toString();
    }
}
