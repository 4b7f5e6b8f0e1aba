package unnamed;

/**
 * A one-line text field. Fire opens the phone's native text editor on its text; the text comes
 * back through Toolkit.applyText when the editor is confirmed.
 */
public final class ParentScreen extends TextLines {

    public ParentScreen() {
        super("", 1, 10);
        setFocusable(true);
        // grey, so that an empty field shows
        getPadding().setColors(0x000000, 0xE0E0E0);
    }

    /** The caret stays at the end of the text. */
    public int getCaretPosition() {
        return getText().length();
    }

    /** The name of the current input mode; the field has none. */
    public String getAlternate() {
        return null;
    }

    /** The names of the input modes; the field has none. */
    public String[] getAlternates() {
        return null;
    }

    public boolean isShowingAlternate() {
        return false;
    }

    /** Whether a masked field shows its last character; it has no masking. */
    public boolean isRevealingLastChar() {
        return false;
    }

    /** The form the field is on, or null. */
    public Scheduler getCurrentScreen() {
        // Walks up to the topmost parent. Only a Scheduler at the root counts, so a field with no
        // form above it gives null.
        LayoutItem root = this;
        while (root.getParent() != null) {
            root = root.getParent();
        }
        return root instanceof Scheduler ? (Scheduler) root : null;
    }

    /** Fire edits the text natively (at most 32 characters, a record store name's limit). */
    boolean keyPressed(int key) {
        // Other keys return false, so the form may use an arrow to move the focus or fire to run
        // its command with id 1.
        if (key != Toolkit.FIRE) {
            return false;
        }
        // The call returns before editing ends; the new text comes back later through
        // Toolkit.applyText.
        Toolkit.getInstance().getBackend().editText(this, 32, getConstraints(), getText());
        return true;
    }

    public void paint(DrawContext context) {
        WidgetPainter painter = Theme.getInstance().getRenderer();
        painter.paintTextField(context, this);
        // The cursor is drawn over the field, and only while the field is selected.
        if (isSelected()) {
            painter.paintCursor(context, this);
        }
    }

    protected Dimension getPreferredSize() {
        return Theme.getInstance().getRenderer().measureTextField(this);
    }
}
