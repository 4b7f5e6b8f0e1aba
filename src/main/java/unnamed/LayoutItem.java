package unnamed;

/**
 * Base of every widget: position (relative to its container), size, style, clip and focus.
 */
public abstract class LayoutItem implements Task {
    private int x;
    private int y;
    private int width;
    private int height;
    private Container parent;
    private final Padding padding = new Padding();
    private Rectangle clip;
    private boolean focusable;
    private boolean highlighted;

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    final Container getParent() {
        return parent;
    }

    final void setParent(Container parent) {
        this.parent = parent;
    }

    /** The style: colours, font, padding and margins. */
    public Padding getPadding() {
        return padding;
    }

    public int getLeftMargin() {
        return padding.marginSide(1);
    }

    public int getTopMargin() {
        return padding.marginSide(0);
    }

    /** The area the next flush limits its painting to; null for none. */
    public Rectangle getClip() {
        return clip;
    }

    public void setClip(Rectangle clip) {
        this.clip = clip;
    }

    /** The size the item needs; measured on every call. */
    protected abstract Dimension getPreferredSize();

    public int getPreferredWidth() {
        // Every call measures again, so reading both width and height measures twice.
        return getPreferredSize().getWidth();
    }

    public int getPreferredHeight() {
        return getPreferredSize().getHeight();
    }

    /**
     * Paints the item if it is visible; with clip set, painting is limited to its bounds and the
     * context's clip is restored afterwards.
     */
    public void draw(DrawContext context, boolean clip) {
        if (!isVisible()) {
            return;
        }
        // Without clipping, paint may draw outside the item's bounds.
        if (!clip) {
            paint(context);
            return;
        }
        // The context's clip is saved first and put back after painting, so the narrowing does not
        // reach later siblings.
        int clipX = context.getClipX();
        int clipY = context.getClipY();
        int clipWidth = context.getClipWidth();
        int clipHeight = context.getClipHeight();
        context.clipRect(x, y, width, height);
        paint(context);
        context.setClip(clipX, clipY, clipWidth, clipHeight);
    }

    /** An item with no area is not painted. */
    public boolean isVisible() {
        // A zero or negative width or height hides the item; draw then paints nothing, even with
        // clip off.
        return width > 0 && height > 0;
    }

    /** Queues its form for painting if that form is on the screen. */
    public void repaint() {
        LayoutItem root = this;
        // Climbs to the topmost container, the form, since only that is compared with the current
        // screen.
        while (root.parent != null) {
            root = root.parent;
        }
        Toolkit toolkit = Toolkit.getInstance();
        // On a form not on screen nothing is queued.
        if (root == toolkit.getCurrent()) {
            toolkit.getBackend().enqueuePaint(root);
        }
    }

    /** Marks its form for a new layout before the next paint. */
    public void invalidate() {
        // Passed to the parent; an item not in a container ignores it.
        if (parent != null) {
            parent.invalidate();
        }
    }

    public void setFocusable(boolean focusable) {
        this.focusable = focusable;
    }

    public boolean isFocusable() {
        return focusable;
    }

    /** Whether the item is painted as selected: it has the focus or is a list's current row. */
    public boolean isSelected() {
        // Focus and list selection share this one flag, set through setHighlighted.
        return highlighted;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    /** Called when the item gains the focus; lets the painter start scrolling a long label. */
    void onFocus() {
        Theme.getInstance().getRenderer().accept(this);
    }

    /** Called when the screen size changed. */
    void onResize() {
    }

    /** A key (a Toolkit key constant) went down while focused; true if the item used it. */
    boolean keyPressed(int key) {
        return false;
    }

    /** A key went up while focused; true if the item used it. */
    boolean keyReleased(int key) {
        return false;
    }

    /** The pointer went down on the item at screen point x, y. */
    void pointAt(int x, int y) {
    }

    /** X on the screen. */
    final int absX() {
        // An item without a parent takes its own x as the screen position.
        return parent == null ? x : parent.originX() + x;
    }

    /** Y on the screen. */
    final int absY() {
        return parent == null ? y : parent.originY() + y;
    }
}
