package unnamed;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextBox;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDP backend: draws with lcdui on a full-screen GameCanvas, edits text in a native TextBox
 * and hands the canvas's key, pointer and size events to the Toolkit. Drawing targets are lcdui
 * Graphics, images lcdui Images, fonts lcdui Fonts (null is the default font). Command and Font
 * here are lcdui's, not the toolkit's.
 */
final class DefaultPlayer extends Graphics2 {
    /** The TextBox command that keeps the typed text; the other one drops it. */
    static final Command okCmd = new Command("OK", Command.OK, 1);
    /** What the LockWaiter sleeps on while the TextBox is open. */
    static final Object lockMonitor = new Object();
    /** The open TextBox, or null. */
    TextBox text;
    /** The field the TextBox edits. */
    ParentScreen textTarget;
    /** Holds the toolkit thread while the TextBox is open. */
    LockWaiter lock;
    private Display display;
    private GameKeyCanvas canvas;
    private int alpha = 255;

    /** Shows the canvas on the MIDlet's display. */
    public void bindTarget(Object midlet) {
        // The argument must be a MIDlet, else ClassCastException.
        display = Display.getDisplay((MIDlet) midlet);
        canvas = new GameKeyCanvas(this);
        // Full-screen mode lets the canvas cover the soft-key area so that soft keys reach it as
        // key events.
        canvas.setFullScreenMode(true);
        display.setCurrent(canvas);
    }

    public int getWidth() {
        return canvas.getWidth();
    }

    public int getHeight() {
        return canvas.getHeight();
    }

    /**
     * Edits the field's text in a TextBox of at most maxSize characters with the TextField
     * constraints; returns when the box is closed, showing the canvas again.
     */
    public void editText(LayoutItem item, int maxSize, int constraints, String value) {
        // The item must be a ParentScreen, else ClassCastException.
        textTarget = (ParentScreen) item;
        // TextBox throws IllegalArgumentException when value is longer than maxSize or does not
        // fit the constraints.
        text = new TextBox("", value, maxSize, constraints);
        text.addCommand(okCmd);
        text.addCommand(new Command("Cancel", Command.CANCEL, 1));
        text.setCommandListener(new TextBoxListener(this));
        lock = new LockWaiter(this);
        display.setCurrent(text);
        // Blocks the calling thread until the box's listener lets it go, so the method returns
        // only after OK or Cancel.
        lock.run();
        // The canvas comes back whether the text was kept or dropped.
        display.setCurrent(canvas);
    }

    /** Shows the area of the canvas's buffer on the screen. */
    public void flushGraphics(int x, int y, int width, int height) {
        canvas.flushGraphics(x, y, width, height);
    }

    /** Clears the screen to white. */
    public void clearSurface() {
        Graphics g = canvas.getGraphics();
        g.setColor(0xFFFFFF);
        g.fillRect(0, 0, getWidth(), getHeight());
        // Flushes the whole canvas, unlike flushGraphics with an area.
        canvas.flushGraphics();
    }

    /** Reads the ARGB pixels of an area of the image. */
    public void getRGB(Object image, int[] pixels, int offset, int x, int y, int width, int height) {
        ((Image) image).getRGB(pixels, offset, width, x, y, width, height);
    }

    public Object createImage(int[] pixels, int width, int height) {
        // processAlpha true keeps each pixel's alpha byte.
        return Image.createRGBImage(pixels, width, height, true);
    }

    /** Null if the resource cannot be read. */
    public Object loadImage(String path) {
        try {
            return Image.createImage(path);
        } catch (IOException e) {
            return null;
        }
    }

    /** Null if the stream cannot be read. */
    public Object loadImageStream(InputStream stream) {
        try {
            return Image.createImage(stream);
        } catch (IOException e) {
            return null;
        }
    }

    public Object createBlankImage(int width, int height, int color) {
        // The mutable image throws IllegalArgumentException for a zero or negative size; it is
        // then filled with the colour.
        Image image = Image.createImage(width, height);
        Graphics g = image.getGraphics();
        g.setColor(color);
        g.fillRect(0, 0, width, height);
        return image;
    }

    public Object createImageFromBytes(byte[] data, int offset, int length) {
        // Unlike loadImage, undecodable data throws IllegalArgumentException instead of giving
        // null.
        return Image.createImage(data, offset, length);
    }

    public int getImageWidth(Object image) {
        return ((Image) image).getWidth();
    }

    public int getImageHeight(Object image) {
        return ((Image) image).getHeight();
    }

    /** The image scaled to the size (nearest pixel). */
    public Object scaleImage(Object image, int width, int height) {
        Image source = (Image) image;
        int w = source.getWidth();
        int h = source.getHeight();
        int[] in = new int[w * h];
        source.getRGB(in, 0, w, 0, 0, w, h);
        int[] out = new int[width * height];
        for (int i = 0; i < out.length; i++) {
            // Nearest pixel: output row i / width maps to source row * h / height, column i %
            // width to * w / width. Scaling 4x4 to 2x2, i = 3 reads in[2 * 4 + 2] = in[10].
            out[i] = in[i / width * h / height * w + i % width * w / width];
        }
        return Image.createRGBImage(out, width, height, true);
    }

    /** The key codes of soft key 0 (left, -6) or 1 (right, -7). */
    public int[] getSoftKeyCodes(int index) {
        // Any index other than 0 gives the right soft key.
        return new int[] { index == 0 ? Toolkit.SOFT_LEFT : Toolkit.SOFT_RIGHT };
    }

    /** The number of soft keys. */
    public int getSoftKeyCount() {
        return 2;
    }

    /** The clear key's code. */
    public int getClearKeyCode() {
        return -8;
    }

    /** The back key's code: none. */
    public int getBackKeyCode() {
        // 0 means there is no back key.
        return 0;
    }

    /** The game action of a key code; 0 for none. */
    public int getGameAction(int keyCode) {
        try {
            // lcdui throws for an invalid key code; that is mapped to 0, the same value lcdui
            // gives a key without a game action.
            return canvas.getGameAction(keyCode);
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }

    /** Whether the screen takes a pointer. */
    public boolean hasPointerEvents() {
        return canvas.hasPointerEvents();
    }

    public int getColor(Object g) {
        return ((Graphics) g).getColor();
    }

    public void setColor(Object g, int color) {
        ((Graphics) g).setColor(color);
    }

    /** Alpha (0 to 255) of the filled rectangles that follow. */
    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public int getAlpha() {
        return alpha;
    }

    public void setFont(Object g, Object font) {
        ((Graphics) g).setFont(font(font));
    }

    public int getClipX(Object g) {
        return ((Graphics) g).getClipX();
    }

    public int getClipY(Object g) {
        return ((Graphics) g).getClipY();
    }

    public int getClipWidth(Object g) {
        return ((Graphics) g).getClipWidth();
    }

    public int getClipHeight(Object g) {
        return ((Graphics) g).getClipHeight();
    }

    public void setClip(Object g, int x, int y, int w, int h) {
        ((Graphics) g).setClip(x, y, w, h);
    }

    public void clipRect(Object g, int x, int y, int w, int h) {
        ((Graphics) g).clipRect(x, y, w, h);
    }

    public void drawLine(Object g, int x1, int y1, int x2, int y2) {
        ((Graphics) g).drawLine(x1, y1, x2, y2);
    }

    /** Fills the rectangle in the colour at the alpha set by setAlpha. */
    public void fillRect(Object target, int x, int y, int w, int h) {
        Graphics g = (Graphics) target;
        // Opaque fills use plain fillRect; lcdui fillRect ignores alpha, so other values are drawn
        // as ARGB rows through drawRGB.
        if (alpha == 255) {
            g.fillRect(x, y, w, h);
        } else if (alpha > 0 && w > 0) {
            int[] row = new int[w];
            for (int i = 0; i < w; i++) {
                // Alpha goes in the top byte over the current colour, e.g. alpha 128 and 0xFF0000
                // give 0x80FF0000.
                row[i] = alpha << 24 | g.getColor() & 0xFFFFFF;
            }
            for (int i = 0; i < h; i++) {
                // The one row buffer is reused for every line: h calls, each one pixel high.
                g.drawRGB(row, 0, w, x, y + i, w, 1, true);
            }
        }
    }

    public void drawRect(Object g, int x, int y, int w, int h) {
        ((Graphics) g).drawRect(x, y, w, h);
    }

    public void drawRoundRect(Object g, int x, int y, int w, int h, int arcW, int arcH) {
        ((Graphics) g).drawRoundRect(x, y, w, h, arcW, arcH);
    }

    public void fillRoundRect(Object g, int x, int y, int w, int h, int arcW, int arcH) {
        ((Graphics) g).fillRoundRect(x, y, w, h, arcW, arcH);
    }

    public void fillArc(Object g, int x, int y, int w, int h, int start, int angle) {
        ((Graphics) g).fillArc(x, y, w, h, start, angle);
    }

    public void drawArc(Object g, int x, int y, int w, int h, int start, int angle) {
        ((Graphics) g).drawArc(x, y, w, h, start, angle);
    }

    public void drawString(Object g, String s, int x, int y) {
        ((Graphics) g).drawString(s, x, y, Graphics.TOP | Graphics.LEFT);
    }

    public void drawImage(Object g, Object image, int x, int y) {
        ((Graphics) g).drawImage((Image) image, x, y, Graphics.TOP | Graphics.LEFT);
    }

    public void drawRGB(Object g, int[] pixels, int offset, int x, int y, int w, int h, boolean alpha) {
        ((Graphics) g).drawRGB(pixels, offset, w, x, y, w, h, alpha);
    }

    /** The canvas's drawing buffer. */
    public Object getBackBuffer() {
        return canvas.getGraphics();
    }

    /** A Graphics drawing into the (mutable) image. */
    public Object getGraphics(Object image) {
        return ((Image) image).getGraphics();
    }

    private static Font font(Object font) {
        // Null stands for the device's default font.
        return font == null ? Font.getDefaultFont() : (Font) font;
    }

    public int measureChars(Object font, char[] chars, int offset, int length) {
        return font(font).charsWidth(chars, offset, length);
    }

    public int measureString(Object font, String s) {
        return font(font).stringWidth(s);
    }

    public int measureChar(Object font, char ch) {
        return font(font).charWidth(ch);
    }

    public int getStringHeight(Object font) {
        return font(font).getHeight();
    }

    public Object createFont(int face, int style, int size) {
        return Font.getFont(face, style, size);
    }

    static void onKeyPressed(DefaultPlayer player, int keyCode) {
        // Key and size events go to the Toolkit singleton, pointer events to the player instance.
        Toolkit.getInstance().keyPressed(keyCode);
    }

    static void onKeyReleased(DefaultPlayer player, int keyCode) {
        Toolkit.getInstance().keyReleased(keyCode);
    }

    static void onPointerPressed(DefaultPlayer player, int x, int y) {
        player.notifyPointerPressed(x, y);
    }

    static void onPointerReleased(DefaultPlayer player, int x, int y) {
        player.notifyPointerReleased(x, y);
    }

    static void onPointerDragged(DefaultPlayer player, int x, int y) {
        player.notifyPointerDragged(x, y);
    }

    static void onSizeChanged(DefaultPlayer player, int w, int h) {
        Toolkit.getInstance().sizeChanged(w, h);
    }
}
