/*
 * Horizontal bar drawn from two images. The empty image spans the full width, and the filled image
 * is clipped to the share set through setProgress. Images wider than the screen are shrunk to the
 * screen width, and the bar is centred horizontally.
 */
package unnamed;

import java.io.IOException;

public final class ProgressBar extends LayoutItem {

    private float progress;
    // slider graphics
    private Icon emptyImage;
    private Icon filledImage;
    private int offsetX = 0;
    private int barWidth = 0;
    private int imageHeight = 0;

    public ProgressBar() {
        this.setFocusable(false);
        // load images
        try {
            this.emptyImage = Icon.load("/img/unfilled.png");
            this.filledImage = Icon.load("/img/filled.png");
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        // calculate it's position
        this.barWidth = this.emptyImage.getWidth();
        // The height comes from the original image and is used for both resizes and for the clip.
        this.imageHeight = this.emptyImage.getHeight();
        Toolkit display = Toolkit.getInstance();
        int screenWidth = display.getScreenWidth();
        // resize the image
        if (screenWidth < this.barWidth) {
            this.filledImage = this.filledImage.resize(screenWidth, this.imageHeight);
            this.emptyImage = this.emptyImage.resize(screenWidth, this.imageHeight);
        }
        this.barWidth = this.filledImage.getWidth();
        // Centres the bar, so a 240 px screen and a 200 px bar give an offset of 20.
        this.offsetX = (screenWidth - this.barWidth) / 2;
    }

    public final String getTypeName() {
        return "MusicProgress";
    }

    public final void setProgress(float val) {
        this.progress = val;
        this.repaint();
    }

    /**
     * Empties the bar.
     */
    public final void reset() {
        this.setProgress(0.0F);
    }

    protected final Dimension getPreferredSize() {
        return new Dimension(filledImage.getWidth(), filledImage.getHeight());
    }

    public final void paint(DrawContext g) {
        // filled area
        int filledArea = (int) (this.progress * this.barWidth);
        // draw empty image
        g.drawIcon(this.emptyImage, this.offsetX, this.getY());
        // limit the filled image to the filled area
        g.clipRect(this.offsetX, this.getY(), filledArea, this.imageHeight);
        // draw filled image
        g.drawIcon(this.filledImage, this.offsetX, this.getY());
    }
}
