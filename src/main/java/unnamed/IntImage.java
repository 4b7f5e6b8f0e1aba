package unnamed;

/**
 * ARGB pixels with their size: the image Graphics2.createImage makes for a backend that does not
 * make native ones (DefaultPlayer does).
 */
final class IntImage {
    final int[] pixels;
    final int width;
    final int height;

    /**
     * The array is stored as given, so later writes to it show in these pixels.
     */
    IntImage(int[] pixels, int width, int height) {
        this.pixels = pixels;
        this.width = width;
        this.height = height;
    }
}
