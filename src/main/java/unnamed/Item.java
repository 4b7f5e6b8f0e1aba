package unnamed;

/**
 * The interpreter the browser shows: its name (subtitle) and its id as text, the album filter key.
 */
public final class Item {

    private String subtitle;
    private String text;

    public final String getSubtitle() {
        return subtitle;
    }

    public final void setSubtitle(final String subtitle) {
        this.subtitle = subtitle;
    }

    public final String getText() {
        return text;
    }

    public final void setText(final String text) {
        this.text = text;
    }
}
