package unnamed;

/**
 * Base of the widget painter: the background that every widget starts with.
 */
public abstract class Skin {

    /**
     * Fills the item's area with its background (the selected one while the item is selected),
     * as opaque as its style's alpha, then sets the foreground colour and font for its content.
     */
    public void paintBackground(DrawContext context, LayoutItem item) {
        Padding style = item.getPadding();
        boolean selected = item.isSelected();
        // Alpha 0 skips the fill, leaving what is under the item.
        if (style.getAlpha() != 0) {
            context.setRgb(selected ? style.getSelectedBackground() : style.getBackground());
            // The alpha goes over as a byte.
            context.drawWithAlpha(item.getX(), item.getY(), item.getWidth(), item.getHeight(),
                    (byte) style.getAlpha());
        }
        // Colour and font are set even without a fill, so content is always drawn with them.
        context.setRgb(selected ? style.getSelectedForeground() : style.getForeground());
        context.setFont(style.getFont());
    }
}
