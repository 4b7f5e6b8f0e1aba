/*
 * Base for fonts that measure and draw text one character at a time. Subclasses supply
 * per-character width, line height and drawChar, and the width and drawing helpers here build on
 * those. Named fonts are kept in a static table that register fills and getFont reads, while
 * getDefault lazily falls back to a shared instance.
 */
package unnamed;

import java.util.Hashtable;

public abstract class Font {

    private static Font defaultFont = null;
    private static Hashtable fontsByName = new Hashtable();

    protected Font() {
    }

    /**
     * Returns null for a name that was never registered.
     */
    public static Font getFont(String name) {
        return (Font) fontsByName.get(name);
    }

    public void setStyle(byte fontStyle) {
    }

    /** Pouze pro pevne nastavene fonty */
    public static Font register(String name, Icon image, int[] charWidths,
            int[] charOffsets, String charMap) {
        ImageFont register = new ImageFont(image, charWidths, charOffsets, charMap);
        // Registering again under an existing name replaces the earlier font in the table.
        fontsByName.put(name, register);
        return register;
    }

    public static Font create(int face, int style,
            int size) {
        return new StringSearch(face, style, size);
    }

    // contract methods
    public abstract int charWidth(char character);

    public abstract int getHeight();

    abstract void drawChar(DrawContext graphics, char character, int x, int y);

    /** Vrati sirku textu */
    public int charsWidth(char[] charArray, int offset, int textlen) {
        // Sums the widths from offset for textlen characters, so widths 5, 6 and 5 give 16; the
        // caller keeps offset+textlen within the array.
        int length = 0;
        for (int i = 0; i < textlen; i++) {
            length += charWidth(charArray[i + offset]);
        }
        return length;
    }

    public int stringWidth(String text, int offset, int textlen) {
        // Convert to Char Array
        char[] textCharArray = text.toCharArray();
        // Use CharArray
        return charsWidth(textCharArray, offset, textlen);
    }

    public int stringWidth(String text) {
        // Null or empty text measures 0 without converting to an array.
        if ((text == null) || (text.length() == 0)) {
            return 0;
        }
        return stringWidth(text, 0, text.length());
    }

    public static Font getDefault() {
        if (defaultFont == null) {
            defaultFont = StringSearch.NULL_INSTANCE;
        }
        return defaultFont;
    }

    void drawChars(DrawContext graphics, char[] charArray, int offset, int length,
            int x, int y) {
        for (int i = 0; i < length; i++) {
            char ch = charArray[i + offset];
            // Draw
            drawChar(graphics, ch, x, y);
            // Each character starts where the previous character's width ends.
            x += charWidth(ch);
        }
    }
}
