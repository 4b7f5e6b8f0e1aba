package unnamed;

import java.util.Vector;

/**
 * An item holding other items, placed by its Layout relative to its own top left corner.
 */
public class Container extends LayoutItem {
    private final Vector children = new Vector();
    private Layout layout;

    public Container(Layout layout) {
        this.layout = layout;
    }

    public void setLayout(Layout layout) {
        this.layout = layout;
        invalidate();
    }

    /** Adds a child at the end. */
    public void add(LayoutItem item) {
        children.addElement(item);
        item.setParent(this);
        invalidate();
    }

    /** Adds a child with a layout constraint, e.g. "Center" for a ScreenLayout. */
    public void add(Object constraint, LayoutItem item) {
        // The layout gets the constraint before the child is added, so the child count does not
        // include it yet.
        layout.addChild(constraint, item, this);
        add(item);
    }

    public LayoutItem getChild(int index) {
        // An index outside 0 to getChildCount() - 1 throws ArrayIndexOutOfBoundsException.
        return (LayoutItem) children.elementAt(index);
    }

    public int getChildCount() {
        return children.size();
    }

    /** The width the layout spreads the children over. */
    public int getTotalWidth() {
        return getWidth();
    }

    /** The height the layout spreads the children over. */
    public int getTotalHeight() {
        return getHeight();
    }

    /** Width taken from the total by parts that are not children. */
    public int getExtraWidth() {
        return 0;
    }

    /** Height taken from the total by parts that are not children. */
    public int getExtraHeight() {
        return 0;
    }

    protected Dimension getPreferredSize() {
        return layout.preferredSize(this);
    }

    /** Lays out the children, then the children's children. */
    void doLayout() {
        // This level is placed before nested containers lay out their own children, since those
        // depend on the sizes set here.
        layout.layoutChildren(this);
        for (int i = 0; i < children.size(); i++) {
            if (getChild(i) instanceof Container) {
                ((Container) getChild(i)).doLayout();
            }
        }
    }

    public void paint(DrawContext context) {
        Theme.getInstance().getRenderer().paintBackground(context, this);
        paintChildren(context, getX(), getY());
    }

    /** Paints the children with the origin moved by dx, dy. */
    final void paintChildren(DrawContext context, int dx, int dy) {
        // Children draw relative to this container; the translation is undone afterwards so later
        // siblings keep the old origin.
        context.translate(dx, dy);
        for (int i = 0; i < children.size(); i++) {
            getChild(i).draw(context, true);
        }
        context.translate(-dx, -dy);
    }

    /** Screen x of the children's origin. */
    int originX() {
        return absX();
    }

    /** Screen y of the children's origin. */
    int originY() {
        return absY();
    }

    /** Adds the focusable items inside, in order, to the vector. */
    final void collectFocusable(Vector into) {
        for (int i = 0; i < children.size(); i++) {
            LayoutItem child = getChild(i);
            // A focusable container comes before its own children: the focus order is depth first,
            // parent first.
            if (child.isFocusable()) {
                into.addElement(child);
            }
            if (child instanceof Container) {
                ((Container) child).collectFocusable(into);
            }
        }
    }
}
