package unnamed;

/**
 * Text of one or more lines (split at '\n'), sized for a number of rows and columns.
 */
public class TextLines extends LayoutItem {
    private String text;
    private final int rows;
    private final int columns;

    TextLines(String text, int rows, int columns) {
        this.rows = rows;
        this.columns = columns;
        setText(text);
    }

    public String getText() {
        return text;
    }

    /** Sets the text; null is taken as empty. */
    public void setText(String text) {
        // Null becomes "", so getLineCount and getLine never meet null.
        this.text = text == null ? "" : text;
        invalidate();
        repaint();
    }

    public int getRows() {
        return rows;
    }

    public int getColumns() {
        return columns;
    }

    /** The MIDP TextField constraints of the text: 0, any text. */
    public int getConstraints() {
        return 0;
    }

    /** Pixels between lines. */
    public int getLineSpacing() {
        return 2;
    }

    public int getLineCount() {
        // Starts at 1: "" is one empty line, and "a\nb\n" counts 3, the last one empty.
        int count = 1;
        for (int i = text.indexOf('\n'); i >= 0; i = text.indexOf('\n', i + 1)) {
            count++;
        }
        return count;
    }

    /** The line with the index, without its '\n'. */
    public String getLine(int line) {
        int start = 0;
        for (; line > 0; line--) {
            start = text.indexOf('\n', start) + 1;
        }
        int end = text.indexOf('\n', start);
        return end < 0 ? text.substring(start) : text.substring(start, end);
    }

    public void paint(DrawContext context) {
        // Painting and measuring both go through the one shared painter, so a change there affects
        // every widget.
        Theme.getInstance().getRenderer().paintTextLines(context, this);
    }

    protected Dimension getPreferredSize() {
        return Theme.getInstance().getRenderer().measureTextLines(this);
    }
}
