package unnamed;

import java.io.IOException;

/**
 * An image, kept as the backend's native image.
 */
public final class Icon {
    private final Object image;

    private Icon(Object image) {
        this.image = image;
    }

    private static Graphics2 backend() {
        return Toolkit.getInstance().getBackend();
    }

    /** Loads an image resource, e.g. "/img/play.png". */
    public static Icon load(String resourcePath) throws IOException {
        Object image = backend().loadImage(resourcePath);
        // A null from the backend becomes an IOException, so a loaded Icon always holds an image.
        if (image == null) {
            throw new IOException("Cannot load " + resourcePath);
        }
        return new Icon(image);
    }

    /** An image of the ARGB pixels, row by row. */
    public static Icon create(int[] argb, int width, int height) {
        return new Icon(backend().createImage(argb, width, height));
    }

    /** A copy scaled to the size. */
    public Icon resize(int width, int height) {
        // A new Icon; this one keeps its size.
        return new Icon(backend().scaleImage(image, width, height));
    }

    /** The ARGB pixels, row by row. */
    public int[] getPixels() {
        // One int per pixel, e.g. 16 by 8 pixels give 128 entries.
        int[] pixels = new int[getWidth() * getHeight()];
        backend().getRGB(image, pixels, 0, 0, 0, getWidth(), getHeight());
        return pixels;
    }

    /**
     * Width and height are asked of the backend each time, not stored.
     */
    public int getWidth() {
        return backend().getImageWidth(image);
    }

    public int getHeight() {
        return backend().getImageHeight(image);
    }

    /** Draws the image with its top left corner at x, y. */
    public void draw(DrawContext context, int x, int y) {
        context.drawSprite(image, x, y, 0);
    }
}
