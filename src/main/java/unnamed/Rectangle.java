package unnamed;

/**
 * An area: its top left corner and its size.
 */
public final class Rectangle {
    private final int x;
    private final int y;
    private final Dimension size;

    public Rectangle(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.size = new Dimension(width, height);
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public Dimension getSize() {
        return size;
    }

    /**
     * Whether two areas, each given as x, y, width and height, overlap. Touching edges do not.
     */
    public static boolean intersects(int x1, int y1, int w1, int h1, int x2, int y2, int w2, int h2) {
        // Edges are half-open. For x1 0, w1 10, x2 10, w2 10, the test 10 < 10 fails, so areas
        // that only touch do not intersect.
        return x1 < x2 + w2 && x2 < x1 + w1 && y1 < y2 + h2 && y2 < y1 + h1;
    }
}
