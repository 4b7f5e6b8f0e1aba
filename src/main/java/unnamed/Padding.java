package unnamed;

/**
 * The style of one item: colours, background alpha, font, and the padding and margin of each side
 * (0 top, 1 left, 2 bottom, 3 right). The boolean argument of the setters is not used.
 */
public final class Padding {
    private int foreground = 0x000000;
    private int background = 0xFFFFFF;
    private int selectedForeground = 0xFFFFFF;
    private int selectedBackground = 0x3C78C8;
    private int alpha = 255;
    private Font font = Font.getDefault();
    /**
     * Every side starts with 2 pixels of padding; margins start at 0.
     */
    private final int[] padding = { 2, 2, 2, 2 };
    private final int[] margin = new int[4];

    public int getForeground() {
        return foreground;
    }

    public int getBackground() {
        return background;
    }

    public int getSelectedForeground() {
        return selectedForeground;
    }

    public int getSelectedBackground() {
        return selectedBackground;
    }

    /** Sets the plain foreground and background colours (0xRRGGBB). */
    void setColors(int foreground, int background) {
        this.foreground = foreground;
        this.background = background;
    }

    public Font getFont() {
        return font;
    }

    public void setFont(Font font) {
        this.font = font;
    }

    /** The padding of a side: 0 top, 1 left, 2 bottom, 3 right. */
    public int getPadding(int side) {
        return padding[side];
    }

    /** Same as getPadding. */
    public int side(int side) {
        // Reads the padding, not the margin; marginSide gives the margin.
        return padding[side];
    }

    /** The margin of a side: 0 top, 1 left, 2 bottom, 3 right. */
    public int marginSide(int side) {
        return margin[side];
    }

    /** Sets the margin of every side. */
    public void setMargin(int margin, boolean override) {
        // All four sides get the same margin, and the override flag changes nothing.
        for (int i = 0; i < 4; i++) {
            this.margin[i] = margin;
        }
    }

    /** Sets the padding of one side. */
    public void setPadding(int side, int padding, boolean override) {
        // A side outside 0 to 3 throws ArrayIndexOutOfBoundsException, as does every side lookup
        // here.
        this.padding[side] = padding;
    }

    /** Background opacity, 0 (none drawn) to 255 (opaque). */
    public void setAlpha(int alpha, boolean override) {
        this.alpha = alpha;
    }

    public int getAlpha() {
        return alpha;
    }
}
