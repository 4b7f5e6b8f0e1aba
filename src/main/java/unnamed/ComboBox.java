package unnamed;

/**
 * A list that shows only its selected entry, with a drop-down arrow; up and down change the entry.
 */
public final class ComboBox extends Listing {

    public ComboBox(ListModel model) {
        super(model);
    }

    public void paint(DrawContext context) {
        // Both drawing and size come from the current theme's renderer.
        Theme.getInstance().getRenderer().paintComboBox(context, this);
    }

    protected Dimension getPreferredSize() {
        return Theme.getInstance().getRenderer().measureComboBox(this);
    }
}
