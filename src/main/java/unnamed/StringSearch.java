package unnamed;

final class StringSearch extends Font
{
    private Object handle;
    /**
     * Shared instance with a null handle; every call on it passes null to the backend.
     */
    static Font NULL_INSTANCE = new StringSearch(null);

    /**
     * The three values go to the backend unchanged, and the handle it returns keys every later
     * call.
     */
    public StringSearch(int i, int j, int k)
    {
        handle = Toolkit.getInstance().getBackend().createFont(i, j, k);
    }

    private StringSearch(Object obj)
    {
        handle = null;
    }

    public final int charWidth(char c)
    {
        return Toolkit.getInstance().getBackend().measureChar(handle, c);
    }

    public final int charsWidth(char ac[], int i, int j)
    {
        return Toolkit.getInstance().getBackend().measureChars(handle, ac, i, j);
    }

    public final int stringWidth(String s, int i, int j)
    {
        // The j characters from offset i; i + j must not pass s.length().
        return Toolkit.getInstance().getBackend().measureString(handle, s.substring(i, i + j));
    }

    public final int stringWidth(String s)
    {
        return Toolkit.getInstance().getBackend().measureString(handle, s);
    }

    public final int getHeight()
    {
        return Toolkit.getInstance().getBackend().getStringHeight(handle);
    }

    /**
     * Drawing is a no-op for this type.
     */
    final void drawChar(DrawContext drawcontext, char c, int i, int j)
    {
    }

    final void drawChars(DrawContext drawcontext, char ac[], int i, int j, int k, int l)
    {
    }

    final Object getHandle()
    {
        return handle;
    }
}
