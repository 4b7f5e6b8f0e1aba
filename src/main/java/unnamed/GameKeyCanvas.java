package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

/**
 * Canvas that forwards key and pointer events to its player.
 * 
 */
final class GameKeyCanvas extends GameCanvas {

    /** The player. */
    private final DefaultPlayer parent;

    /**
     * Create an instance.
     * 
     * @param player The owner
     */
    GameKeyCanvas(final DefaultPlayer player) {
        // false keeps the normal key event calls, which the overrides below forward.
        super(false);
        this.parent = player;
    }

    /**
     * Get the graphics.
     * @see GameCanvas#getGraphics
     */
    public final Graphics getGraphics() {
        return super.getGraphics();
    }

    /**
     * @see Canvas#keyPressed
     */
    protected final void keyPressed(int keyCode) {
        // Every input and size event goes to static DefaultPlayer handlers along with the owning
        // player.
        DefaultPlayer.onKeyPressed(parent, keyCode);
    }

    /**
     * @see Canvas#keyReleased
     */
    protected final void keyReleased(int keyCode) {
        DefaultPlayer.onKeyReleased(parent, keyCode);
    }

    /**
     * @see Canvas#pointerDragged
     */
    protected final void pointerDragged(int x, int y) {
        DefaultPlayer.onPointerDragged(parent, x, y);
    }

    /**
     * @see Canvas#pointerPressed
     */
    protected final void pointerPressed(int x, int y) {
        DefaultPlayer.onPointerPressed(parent, x, y);
    }

    /**
     * @see Canvas#pointerReleased
     */
    protected final void pointerReleased(int x, int y) {
        DefaultPlayer.onPointerReleased(parent, x, y);
    }

    /**
     * @see Canvas#sizeChanged
     */
    protected final void sizeChanged(int width, int height) {
        DefaultPlayer.onSizeChanged(parent, width, height);
    }
}
