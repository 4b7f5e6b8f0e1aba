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
        handle = Toolkit.getInstance().getBackend().create(i, j, k);
    }

    private StringSearch(Object obj)
    {
        handle = null;
    }

    public final int indexOf(char c)
    {
        return Toolkit.getInstance().getBackend().indexOf(handle, c);
    }

    public final int indexOfChars(char ac[], int i, int j)
    {
        return Toolkit.getInstance().getBackend().indexOfChars(handle, ac, i, j);
    }

    public final int indexOfPrefix(String s, int i, int j)
    {
        // Only the first j characters are searched; i is not used. j must be between 0 and
        // s.length().
        return Toolkit.getInstance().getBackend().indexOfString(handle, s.substring(0, j));
    }

    public final int indexOfString(String s)
    {
        return Toolkit.getInstance().getBackend().indexOfString(handle, s);
    }

    public final int length()
    {
        return Toolkit.getInstance().getBackend().getLength(handle);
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
