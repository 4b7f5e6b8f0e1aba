package unnamed;

import java.util.Vector;

/**
 * A focusable list of a ListModel's items, each drawn by the item source, in rows of the given
 * number of columns. It scrolls so the selected item stays visible. Up and down (and left and
 * right with more than one column) move the selection, wrapping at the ends.
 */
public class Listing extends LayoutItem implements Observer {
    private ListModel model;
    private ItemSource itemSource = new ValueSetter();
    private int columns = 1;
    private int scroll;
    private int rowHeight;

    public Listing() {
        this(new ListModel());
    }

    public Listing(String[] items) {
        this(new ListModel(items));
    }

    /** Shows the vector itself, so later changes to it show in the list. */
    public Listing(Vector items) {
        this(new ListModel(items));
    }

    public Listing(ListModel model) {
        setFocusable(true);
        setModel(model);
    }

    /** The source of the item that draws each entry. */
    public void setItemFactory(ItemSource itemSource) {
        this.itemSource = itemSource;
        invalidate();
        repaint();
    }

    public ItemSource getItemSource() {
        return itemSource;
    }

    public void setColumns(int columns) {
        this.columns = columns;
        repaint();
    }

    /** Shows another model, from its top. */
    public void setModel(ListModel model) {
        if (this.model != null) {
            // Leaves the old model, so its selection changes no longer repaint this list.
            this.model.removeObserver(this);
        }
        this.model = model;
        model.addObserver(this);
        scroll = 0;
        invalidate();
        repaint();
    }

    public ListModel getModel() {
        return model;
    }

    public int getSelectedIndex() {
        return model.getSelectedIndex();
    }

    public void setSelectedIndex(int index) {
        model.setSelectedIndex(index);
    }

    /** The selected entry; null when the list is empty. */
    public Object getSelectedItem() {
        return model.getItem(model.getSelectedIndex());
    }

    /** Pixels between rows. */
    public int getSpacing() {
        return 1;
    }

    /** The model's selection changed. */
    public void changed() {
        repaint();
    }

    public void paint(DrawContext context) {
        int count = model.size();
        if (count == 0) {
            return;
        }
        Padding style = getPadding();
        int selected = model.getSelectedIndex();
        int width = (getWidth() - style.getPadding(1) - style.getPadding(3)) / columns;
        // Every row takes the first item's preferred height.
        int height = itemSource.createItem(model.getItem(0), 0, false).getPreferredHeight();
        // Kept for pointAt, which divides by it; it stays 0 until the first paint.
        rowHeight = height + getSpacing();
        int top = getY() + style.getPadding(0);
        int view = getHeight() - style.getPadding(0) - style.getPadding(2);
        int selectedY = selected / columns * rowHeight;
        // Scroll is kept between the values that show the selected row's bottom and its top. E.g.
        // rows 20 high with spacing 1, view 60, row 5 selected: selectedY 105, so scroll lies in
        // 65 to 105.
        scroll = Math.min(selectedY, Math.max(scroll, selectedY + height - view));
        for (int i = 0; i < count; i++) {
            int y = top + i / columns * rowHeight - scroll;
            // Only rows overlapping the view are created and painted.
            if (y + height > top && y < top + view) {
                LayoutItem item = itemSource.createItem(model.getItem(i), i, i == selected);
                item.setX(getX() + style.getPadding(1) + i % columns * width);
                item.setY(y);
                item.setWidth(width);
                item.setHeight(height);
                item.paint(context);
            }
        }
    }

    protected Dimension getPreferredSize() {
        return Theme.getInstance().getRenderer().measureListing(this);
    }

    boolean keyPressed(int key) {
        int step;
        if (key == Toolkit.UP || key == Toolkit.DOWN) {
            step = columns;
        } else if (columns > 1 && (key == Toolkit.LEFT || key == Toolkit.RIGHT)) {
            step = 1;
        } else {
            return false;
        }
        int count = model.size();
        if (count > 0) {
            if (key == Toolkit.UP || key == Toolkit.LEFT) {
                // Up and left become a forward step, e.g. 7 items, 3 columns, up from 1: step 4,
                // giving (1 + 4) % 7 = 5.
                step = count - step % count;
            }
            model.setSelectedIndex((model.getSelectedIndex() + step) % count);
        }
        // The key counts as used even when the list is empty.
        return true;
    }

    /** Selects the entry at the screen point. */
    void pointAt(int x, int y) {
        Padding style = getPadding();
        int column = (x - absX() - style.getPadding(1)) * columns / Math.max(1, getWidth() - style.getPadding(1) - style.getPadding(3));
        // The column is capped at the last one; Math.max keeps the division defined before the
        // first paint, when rowHeight is 0.
        int index = (y - absY() - style.getPadding(0) + scroll) / Math.max(1, rowHeight) * columns + Math.min(columns - 1, column);
        if (index >= 0 && index < model.size()) {
            model.setSelectedIndex(index);
        }
    }
}
