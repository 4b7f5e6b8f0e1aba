package unnamed;

/**
 * A bitmap font: the characters of the map drawn in one image, each at its offset and width.
 */
final class ImageFont extends Font {
    private final Icon image;
    private final int[] charWidths;
    private final int[] charOffsets;
    private final String charMap;

    /**
     * charWidths and charOffsets are read at a character's index in charMap, so all three must
     * line up.
     */
    ImageFont(Icon image, int[] charWidths, int[] charOffsets, String charMap) {
        this.image = image;
        this.charWidths = charWidths;
        this.charOffsets = charOffsets;
        this.charMap = charMap;
    }

    /** 0 for a character not in the map. */
    public int charWidth(char character) {
        int index = charMap.indexOf(character);
        return index < 0 ? 0 : charWidths[index];
    }

    public int getHeight() {
        return image.getHeight();
    }

    /** Draws the character's part of the image; a character not in the map draws nothing. */
    void drawChar(DrawContext graphics, char character, int x, int y) {
        int index = charMap.indexOf(character);
        if (index < 0) {
            return;
        }
        int clipX = graphics.getClipX();
        int clipY = graphics.getClipY();
        int clipWidth = graphics.getClipWidth();
        int clipHeight = graphics.getClipHeight();
        // Limits drawing to the character's cell so its neighbours in the image stay hidden.
        graphics.clipRect(x, y, charWidths[index], getHeight());
        // Shifting left by the offset puts the character at x, e.g. offset 40 at x 10 draws from
        // -30.
        image.draw(graphics, x - charOffsets[index], y);
        graphics.setClip(clipX, clipY, clipWidth, clipHeight);
    }
}
