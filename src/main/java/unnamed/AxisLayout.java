package unnamed;

/**
 * Stacks children along one axis; axis value 2 stacks top to bottom, any other value left to
 * right. Padding sides are indexed 0 top, 1 left, 2 bottom, 3 right.
 */
public final class AxisLayout extends Layout {
      private int axis = 2;

      public AxisLayout(int axis) {
            this.axis = axis;
      }

      public final void layoutChildren(Container container) {
            // Inner size is the total minus extra and the container's own padding; children start
            // after the top (left) padding and end before the bottom (right) one.
            int innerWidth = container.getTotalWidth() - container.getExtraWidth() - container.getPadding().side(3) - container.getPadding().side(1);
            int innerHeight = container.getTotalHeight() - container.getExtraHeight() - container.getPadding().side(2) - container.getPadding().side(0);
            int x = container.getPadding().side(1);
            int y = container.getPadding().side(0);
            int count = container.getChildCount();

            for(int index = 0; index < count; ++index) {
                  LayoutItem child = container.getChild(index);
                  if(this.axis == 2) {
                        int limit = container.getPadding().side(0) + innerHeight;
                        int height = child.getPreferredHeight();
                        int top;
                        // The limit is the end of the inner height, after the top padding. A child
                        // whose top margin already starts at or past it gets zero height but is
                        // still placed, so later children keep their order.
                        if((top = y + child.getPadding().marginSide(0)) >= limit) {
                              height = 0;
                        } else if(top + height > limit) {
                              // Overflowing children are shrunk to end at the limit less their bottom
                              // margin, e.g. limit 100, top 80, preferred 40, bottom margin 5 gives
                              // height 15.
                              height = limit - top - child.getPadding().marginSide(2);
                        }

                        child.setWidth(innerWidth - child.getPadding().marginSide(1) - child.getPadding().marginSide(3));
                        child.setHeight(height);
                        child.setX(x + child.getPadding().marginSide(1));
                        child.setY(top);
                        // The next child starts below this one's actual height plus its bottom
                        // margin, not its preferred height.
                        y = top + (child.getHeight() + child.getPadding().marginSide(2));
                  } else {
                        int limit = container.getPadding().side(1) + innerWidth;
                        int width = child.getPreferredWidth();
                        int left;
                        // Same clipping rule as the vertical case, applied to width against the
                        // end of the inner width, after the left padding.
                        if((left = x + child.getPadding().marginSide(1)) >= limit) {
                              width = 0;
                        } else if(left + width > limit) {
                              width = limit - left - child.getPadding().marginSide(3);
                        }

                        child.setWidth(width);
                        child.setHeight(innerHeight - child.getPadding().marginSide(0) - child.getPadding().marginSide(2));
                        child.setX(left);
                        child.setY(y + child.getPadding().marginSide(0));
                        x = left + (child.getWidth() + child.getPadding().marginSide(3));
                  }
            }

      }

      /**
       * Sums sizes along the axis and takes the widest or tallest across it, margins included,
       * then adds the container padding.
       */
      public final Dimension preferredSize(Container container) {
            int height = 0;
            int width = 0;
            int count = container.getChildCount();

            for(int index = 0; index < count; ++index) {
                  LayoutItem child = container.getChild(index);
                  if(this.axis == 2) {
                        height += child.getPreferredHeight() + child.getPadding().marginSide(0) + child.getPadding().marginSide(2);
                        width = Math.max(width, child.getPreferredWidth() + child.getPadding().marginSide(1) + child.getPadding().marginSide(3));
                  } else {
                        height = Math.max(height, child.getPreferredHeight() + child.getPadding().marginSide(0) + child.getPadding().marginSide(2));
                        width += child.getPreferredWidth() + child.getPadding().marginSide(1) + child.getPadding().marginSide(3);
                  }
            }

            return new Dimension(width + container.getPadding().side(1) + container.getPadding().side(3), height + container.getPadding().side(0) + container.getPadding().side(2));
      }
}
