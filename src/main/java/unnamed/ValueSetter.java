/*
 * Builds each list item view by rewriting one shared label, so a returned item reflects only the
 * most recent createItem call; getCurrent reports no current item.
 */
package unnamed;

/**
 * Renders every list item with one reused label.
 */
public final class ValueSetter implements ItemSource {

    private Label settings = new Label();

    /**
     * {@inheritDoc}
     */
    public final LayoutItem getCurrent() {
        return null;
    }

    /**
     * {@inheritDoc}
     */
    public final LayoutItem createItem(final Object object, final int pos, final boolean current) {
        settings.setText(object.toString());

        // Both branches set highlight and padding alpha (255 when current, 0 otherwise), so no
        // state from the previous call carries over.
        if (current) {
            settings.setHighlighted(true);
            settings.getPadding().setAlpha(255, false);
        } else {
            settings.setHighlighted(false);
            settings.getPadding().setAlpha(0, false);
        }

        return settings;
    }
}
