package unnamed;

/**
 * Text and an optional icon (text right of the icon). Alignment: 1 left, 3 right, 4 centre. Text
 * too long for the label ends with "..." unless the label scrolls it (see startScroll).
 */
public class Label extends LayoutItem {
    private String text;
    private Icon icon;
    private int alignment = 1;
    private boolean scrolling;
    private boolean rightToLeft;
    private long scrollDelay;
    private long lastScroll;
    private int scrollOffset;

    public Label() {
        this("");
    }

    public Label(String text) {
        setText(text);
    }

    public String getText() {
        return text;
    }

    /** Sets the text; null is taken as empty. */
    public void setText(String text) {
        // Null becomes empty, so the text is never null for painting or measuring.
        this.text = text == null ? "" : text;
        // New text may change the size, so the form needs a new layout as well as a repaint.
        invalidate();
        repaint();
    }

    public Icon getIcon() {
        return icon;
    }

    public void setIcon(Icon icon) {
        this.icon = icon;
        invalidate();
        repaint();
    }

    public int getAlignment() {
        return alignment;
    }

    public void setAlignment(int alignment) {
        // Only repaints; no new layout is asked for.
        this.alignment = alignment;
        repaint();
    }

    /** Where text sits beside a taller icon: 4, centred. */
    public int getVerticalAlignment() {
        return 4;
    }

    /** Where the text sits against the icon: 3, right of it. */
    public int getTextPosition() {
        return 3;
    }

    /** Pixels between icon and text. */
    public int getGap() {
        return 2;
    }

    public boolean isEllipsized() {
        return true;
    }

    /** Starts moving the text by a pixel every delay ms, to the left if rightToLeft. */
    public void startScroll(long delay, boolean rightToLeft) {
        this.scrollDelay = delay;
        this.rightToLeft = rightToLeft;
        scrolling = true;
    }

    public boolean isScrolling() {
        return scrolling;
    }

    /** Stops scrolling and puts the text back in place. */
    public void resetScroll() {
        scrolling = false;
        scrollOffset = 0;
        repaint();
    }

    public int getScrollOffset() {
        return scrollOffset;
    }

    public void setScrollOffset(int offset) {
        // No repaint; the change shows at the next paint.
        scrollOffset = offset;
    }

    /** Moves scrolling text on by a pixel once its delay has passed. */
    final void tick(long now) {
        // lastScroll is not reset by startScroll, so the first move can come on the first tick.
        if (scrolling && now - lastScroll >= scrollDelay) {
            lastScroll = now;
            // A right to left scroll counts the offset down, e.g. -5 after five moves.
            scrollOffset += rightToLeft ? -1 : 1;
            repaint();
        }
    }

    /** Lets the painter start scrolling the text if it does not fit. */
    public void accept(WidgetPainter painter) {
        painter.scrollIfOverflow(this);
    }

    public void paint(DrawContext context) {
        Theme.getInstance().getRenderer().paintLabel(context, this);
    }

    protected Dimension getPreferredSize() {
        return Theme.getInstance().getRenderer().measureLabel(this);
    }
}
