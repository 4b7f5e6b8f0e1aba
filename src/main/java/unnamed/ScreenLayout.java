/*
 * Lays out one child so it fills its container: addChild keeps the child given the "Center"
 * constraint, layoutChildren places it inside the container's padding and the child's margins, and
 * preferredSize adds those same insets to the child's preferred size.
 */
package unnamed;

/**
 * A border layout with only a centre: the child added as "Center" fills the container inside its
 * padding (and the child's margins).
 */
public final class ScreenLayout extends Layout {
    private LayoutItem center;

    public void addChild(Object constraint, LayoutItem item, Container container) {
        // Any other constraint, null included, throws; a second "Center" child replaces the first.
        if (!"Center".equals(constraint)) {
            throw new IllegalArgumentException("Only \"Center\" is supported: " + constraint);
        }
        center = item;
    }

    public void layoutChildren(Container container) {
        if (center != null) {
            Padding outer = container.getPadding();
            Padding inner = center.getPadding();
            center.setX(outer.side(1) + inner.marginSide(1));
            center.setY(outer.side(0) + inner.marginSide(0));
            // For example, total width 240, extra 0, left padding 4 and margin 2 give x = 6; right
            // padding 4 and margin 2 then give width 240 - 6 - 4 - 2 = 228.
            center.setWidth(container.getTotalWidth() - container.getExtraWidth() - center.getX()
                    - outer.side(3) - inner.marginSide(3));
            center.setHeight(container.getTotalHeight() - container.getExtraHeight() - center.getY()
                    - outer.side(2) - inner.marginSide(2));
        }
    }

    public Dimension preferredSize(Container container) {
        Padding outer = container.getPadding();
        int width = outer.side(1) + outer.side(3);
        int height = outer.side(0) + outer.side(2);
        if (center != null) {
            Padding inner = center.getPadding();
            width += center.getPreferredWidth() + inner.marginSide(1) + inner.marginSide(3);
            height += center.getPreferredHeight() + inner.marginSide(0) + inner.marginSide(2);
        }
        return new Dimension(width, height);
    }
}
