/*
 * A Font whose measuring methods all pass the backend handle, created in the public constructor
 * from face, style and size, to the toolkit backend and return its result. drawChar and drawChars
 * have empty bodies.
 */
package unnamed;

final class StringSearch extends Font
{
    private Object handle;
    /**
     * Shared instance with a null handle; its measuring calls pass null to the backend.
     */
    static Font NULL_INSTANCE = new StringSearch(null);

    public StringSearch(int face, int style, int size)
    {
        handle = Toolkit.getInstance().getBackend().createFont(face, style, size);
    }

    private StringSearch(Object obj)
    {
        handle = null;
    }

    public final int charWidth(char ch)
    {
        return Toolkit.getInstance().getBackend().measureChar(handle, ch);
    }

    public final int charsWidth(char[] chars, int offset, int length)
    {
        return Toolkit.getInstance().getBackend().measureChars(handle, chars, offset, length);
    }

    public final int stringWidth(String s, int offset, int length)
    {
        // The length characters from offset; offset + length must not pass s.length().
        return Toolkit.getInstance().getBackend().measureString(handle, s.substring(offset, offset + length));
    }

    public final int stringWidth(String s)
    {
        return Toolkit.getInstance().getBackend().measureString(handle, s);
    }

    public final int getHeight()
    {
        return Toolkit.getInstance().getBackend().getStringHeight(handle);
    }

    final void drawChar(DrawContext context, char ch, int x, int y)
    {
    }

    final void drawChars(DrawContext context, char[] chars, int offset, int length, int x, int y)
    {
    }

    /**
     * Returns the handle given to the backend, null for NULL_INSTANCE.
     */
    final Object getHandle()
    {
        return handle;
    }
}
