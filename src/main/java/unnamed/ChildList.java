/*
 * Places the container's children in one row, each at its own preferred width and height.
 * layoutChildren sets the positions and sizes, while preferredSize adds up the widths, takes the
 * tallest height and adds the container's padding. Centring calls preferredSize, so both methods
 * must count margins the same way.
 */
package unnamed;

/**
 * Places the children in one row at their preferred sizes (plus margins), centred when the
 * alignment is 4, otherwise from the left.
 */
public final class ChildList extends Layout {
    private final int alignment;

    public ChildList(int alignment) {
        this.alignment = alignment;
    }

    public void layoutChildren(Container container) {
        Padding outer = container.getPadding();
        int x = outer.side(1);
        // Alignment 4 moves the start by half the free width, never less than 0, so an overflowing
        // row starts at the padding. With total 100, extra 0 and preferred 60, the shift is 20.
        if (alignment == 4) {
            x += Math.max(0, (container.getTotalWidth() - container.getExtraWidth()
                    - preferredSize(container).getWidth()) / 2);
        }
        for (int i = 0; i < container.getChildCount(); i++) {
            LayoutItem child = container.getChild(i);
            Padding inner = child.getPadding();
            child.setX(x + inner.marginSide(1));
            child.setY(outer.side(0) + inner.marginSide(0));
            child.setWidth(child.getPreferredWidth());
            child.setHeight(child.getPreferredHeight());
            // The next child starts after this child's trailing margin, so the margins of
            // neighbouring children add up.
            x = child.getX() + child.getWidth() + inner.marginSide(3);
        }
    }

    public Dimension preferredSize(Container container) {
        Padding outer = container.getPadding();
        int width = 0;
        int height = 0;
        for (int i = 0; i < container.getChildCount(); i++) {
            LayoutItem child = container.getChild(i);
            Padding inner = child.getPadding();
            width += child.getPreferredWidth() + inner.marginSide(1) + inner.marginSide(3);
            // The row's height is that of the tallest child plus its top and bottom margins.
            height = Math.max(height, child.getPreferredHeight() + inner.marginSide(0) + inner.marginSide(2));
        }
        return new Dimension(width + outer.side(1) + outer.side(3), height + outer.side(0) + outer.side(2));
    }
}
