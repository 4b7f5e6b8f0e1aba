package unnamed;

/**
 * The look of the toolkit: one shared painter for every widget.
 */
public final class Theme {
    /**
     * Created with the class, so every caller gets the same theme and painter.
     */
    private static final Theme instance = new Theme();
    private final WidgetPainter renderer = new WidgetPainter();

    public static Theme getInstance() {
        return instance;
    }

    /** The painter that draws and measures the widgets. */
    public WidgetPainter getRenderer() {
        return renderer;
    }
}
