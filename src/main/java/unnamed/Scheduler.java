package unnamed;

import java.util.Vector;

/**
 * A form: a full-screen container with its title on top, its commands on the soft key bar at the
 * bottom and its children in the body between, scrolled to the focused item when scrollable.
 * The left soft key runs the first command; the right one runs the second when there are exactly
 * two, otherwise it opens a menu of the rest (up, down, fire; left soft closes it). Other keys go
 * to the focused item (a list moves its selection, a button presses); arrows it does not use move
 * the focus, and fire it does not use runs the command whose id is 1.
 */
public class Scheduler extends Container {
    private Header header = new Header();
    private String title;
    private final Vector commands = new Vector();
    private CommandListener listener;
    private LayoutItem focus;
    private boolean scrollable = true;
    private boolean valid;
    private int scrollY;
    /** The selected row of the open command menu; -1 while it is closed. */
    private int menu = -1;

    public Scheduler() {
        super(new ScreenLayout());
        // The header is not one of the children; paint draws it itself. It still points to this
        // form as its parent.
        header.setParent(this);
    }

    public void setTitle(String title) {
        this.title = title;
        header.setTitle(title);
    }

    /** Shows the title in the given header instead. */
    public void setHeader(Header header) {
        this.header = header;
        header.setParent(this);
        header.setTitle(title);
        invalidate();
    }

    /** A scrollable form gives its children their preferred heights and scrolls the body. */
    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
        invalidate();
    }

    /** Adds a command unless an equal one is there. */
    public void addCommand(Command command) {
        // contains compares with equals, so an equal command added twice shows once.
        if (!commands.contains(command)) {
            commands.addElement(command);
            repaint();
        }
    }

    public void removeCommand(Command command) {
        commands.removeElement(command);
        repaint();
    }

    /** The listener told about every command of this form. */
    public void setCommandListener(CommandListener listener) {
        this.listener = listener;
    }

    /** Gives the focus to the item (null for none). */
    public void setFocus(LayoutItem item) {
        if (focus != null) {
            focus.setHighlighted(false);
            Theme.getInstance().getRenderer().resetScroll(focus);
        }
        focus = item;
        if (item != null) {
            item.setHighlighted(true);
            item.onFocus();
        }
        repaint();
    }

    /** Shows this form: makes it current and paints it, soon, on the toolkit thread. */
    public void refresh() {
        Toolkit.getInstance().callSerially(new Worker(this, null));
    }

    /** What schedules this form's paint jobs: the form itself. */
    public Scheduler getDispatcher() {
        return this;
    }

    /** Queues a paint job. */
    public void schedule(Painter job) {
        Toolkit.getInstance().getBackend().enqueuePaint(job);
    }

    public void invalidate() {
        valid = false;
    }

    public int getTotalHeight() {
        // A scrollable form is at least the screen height, and taller when the header, the bar and
        // the children's preferred height add up to more.
        return scrollable ? Math.max(getHeight(), getExtraHeight() + getPreferredHeight()) : getHeight();
    }

    /** The header and the soft key bar. */
    public int getExtraHeight() {
        return header.getHeight() + bar();
    }

    /** Height of the soft key bar and of a menu row. */
    private static int bar() {
        return Font.getDefault().getHeight() + 4;
    }

    int originY() {
        // The screen y of the body's top. With a header of 20 scrolled by 50, it is -30.
        return header.getHeight() - scrollY;
    }

    /** Fits the form to the screen, focuses its first focusable item if none is, repaints. */
    void show() {
        setWidth(Toolkit.getInstance().getScreenWidth());
        setHeight(Toolkit.getInstance().getScreenHeight());
        doLayout();
        Vector items = focusables();
        // A focus already set is kept, so a form shown again keeps its focused item.
        if (focus == null && !items.isEmpty()) {
            setFocus((LayoutItem) items.elementAt(0));
        }
        repaint();
    }

    void onResize() {
        show();
    }

    void doLayout() {
        header.setWidth(getWidth());
        header.setHeight(header.getPreferredHeight());
        header.doLayout();
        super.doLayout();
        valid = true;
    }

    private Vector focusables() {
        Vector items = new Vector();
        collectFocusable(items);
        return items;
    }

    private Command command(int index) {
        return (Command) commands.elementAt(index);
    }

    public void paint(DrawContext context) {
        if (!valid) {
            doLayout();
        }
        int width = getWidth();
        int height = getHeight();
        int top = header.getHeight();
        // The space between the header and the soft key bar.
        int body = height - top - bar();
        if (focus != null) {
            // scroll so that the focused item is inside the body
            int y = focus.absY() - originY();
            // Example: the item is at body y 100 and 30 high, the body is 80 high and scrollY is
            // 0. min(100, max(0, 50)) = 50 brings the item's bottom to the body's bottom. An item
            // above the view scrolls to its own top.
            scrollY = Math.min(y, Math.max(scrollY, y + focus.getHeight() - body));
        }
        // Clamped to 0 through the total height minus the screen height, so a form that fits never
        // scrolls.
        scrollY = Math.max(0, Math.min(scrollY, getTotalHeight() - height));
        Theme.getInstance().getRenderer().paintBackground(context, this);
        // The clip keeps children off the header and the bar; the full clip is set again before
        // those are drawn.
        context.clipRect(0, top, width, body);
        paintChildren(context, 0, top - scrollY);
        context.setClip(0, 0, width, height);
        header.draw(context, true);

        int count = commands.size();
        // Select while the menu is open, the second command's label with exactly two commands,
        // Menu with more, empty otherwise.
        String right = menu >= 0 ? "Select" : count == 2 ? command(1).getLabel() : count > 2 ? "Menu" : "";
        Font font = Font.getDefault();
        context.setFont(font);
        row(context, menu >= 0 ? "Cancel" : count > 0 ? command(0).getLabel() : "", 0, body + top, width, Header.COLOR);
        context.drawString(right, width - font.stringWidth(right) - 2, body + top + 2);
        // Menu row i - 1 shows command i; command 0 is never in the menu.
        for (int i = 1; menu >= 0 && i < count; i++) {
            row(context, command(i).getLabel(), width - menuWidth(), menuTop() + (i - 1) * bar(), menuWidth(),
                    i - 1 == menu ? getPadding().getSelectedBackground() : Header.COLOR);
        }
    }

    /** Fills a bar of the colour and writes the text on it in white. */
    private static void row(DrawContext context, String text, int x, int y, int width, int color) {
        context.setRgb(color);
        context.drawWithAlpha(x, y, width, bar(), (byte) 255);
        context.setRgb(0xFFFFFF);
        context.drawString(text, x + 2, y + 2);
    }

    /** Top of the command menu: a row per command but the first, above the soft key bar. */
    private int menuTop() {
        // Example: 4 commands and a bar of 16 on a 320 high screen give 256. Three rows end at
        // 304, where the soft key bar starts.
        return getHeight() - bar() * commands.size();
    }

    private int menuWidth() {
        int width = 0;
        for (int i = 1; i < commands.size(); i++) {
            width = Math.max(width, Font.getDefault().stringWidth(command(i).getLabel()));
        }
        // The widest menu label plus 2 pixels on each side.
        return width + 4;
    }

    /** Runs a command: first the command itself, then the form's listener. */
    private void run(Command command) {
        CommandEvent event = new CommandEvent(command);
        // The command's own handler runs before the form's listener; both get the same event.
        command.execute(event);
        if (listener != null) {
            listener.execute(event);
        }
    }

    boolean keyPressed(int key) {
        int count = commands.size();
        // Every key repaints and counts as used, so this always returns true.
        repaint();
        if (menu >= 0) {
            if (key == Toolkit.UP || key == Toolkit.DOWN) {
                // The count - 1 rows wrap. Adding count - 2 is one step up: with 3 rows, up from 0
                // gives (0 + 2) % 3 = 2.
                menu = (menu + (key == Toolkit.UP ? count - 2 : 1)) % (count - 1);
            } else if (key == Toolkit.FIRE || key == Toolkit.SOFT_RIGHT) {
                // Row r is command r + 1. The menu is closed before the command runs.
                int chosen = menu + 1;
                menu = -1;
                run(command(chosen));
            } else if (key == Toolkit.SOFT_LEFT) {
                menu = -1;
            }
        } else if (key == Toolkit.SOFT_LEFT) {
            if (count > 0) {
                run(command(0));
            }
        } else if (key == Toolkit.SOFT_RIGHT) {
            if (count == 2) {
                run(command(1));
            } else if (count > 2) {
                // With a single command, the right soft key does nothing.
                menu = 0;
            }
        } else if (focus != null && focus.keyPressed(key)) {
            // the focused item used it
        } else if (key == Toolkit.FIRE) {
            // Only the first command with id 1 runs.
            for (int i = 0; i < count; i++) {
                if (command(i).getId() == 1) {
                    run(command(i));
                    break;
                }
            }
        } else {
            moveFocus(key);
        }
        return true;
    }

    boolean keyReleased(int key) {
        return focus != null && focus.keyReleased(key);
    }

    /** Moves the focus to the nearest visible focusable item in the arrow's direction. */
    private void moveFocus(int key) {
        Vector items = focusables();
        LayoutItem best = null;
        int bestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < items.size(); i++) {
            LayoutItem item = (LayoutItem) items.elementAt(i);
            if (item != focus && item.isVisible()) {
                // With no focus, the first visible focusable item takes it, whatever the key.
                if (focus == null) {
                    best = item;
                    break;
                }
                // Offsets are taken between the centres of the two items.
                int dx = item.absX() + item.getWidth() / 2 - focus.absX() - focus.getWidth() / 2;
                int dy = item.absY() + item.getHeight() / 2 - focus.absY() - focus.getHeight() / 2;
                int along = key == Toolkit.DOWN ? dy : key == Toolkit.UP ? -dy
                        : key == Toolkit.RIGHT ? dx : key == Toolkit.LEFT ? -dx : 0;
                // Sideways offset counts double, so items in line win. Going down, dy 40 with dx
                // 10 scores 60, while dy 20 with dx 30 scores 80. Only items ahead (along > 0)
                // count, so a key that is not an arrow moves nothing.
                int distance = along + 2 * Math.abs(key == Toolkit.UP || key == Toolkit.DOWN ? dx : dy);
                if (along > 0 && distance < bestDistance) {
                    best = item;
                    bestDistance = distance;
                }
            }
        }
        if (best != null) {
            setFocus(best);
        }
    }

    /**
     * The pointer went down (pressed) or up at x, y: on the soft key bar it is that soft key; in
     * the open menu it runs the row, elsewhere closes the menu; on a focusable item it focuses
     * the item and is fire.
     */
    void pointer(boolean pressed, int x, int y) {
        if (!pressed) {
            // Every release counts as a release of fire, wherever it happens.
            keyReleased(Toolkit.FIRE);
        } else if (y >= getHeight() - bar()) {
            // The left half of the bar is the left soft key, the right half the right one.
            keyPressed(x < getWidth() / 2 ? Toolkit.SOFT_LEFT : Toolkit.SOFT_RIGHT);
        } else if (menu >= 0) {
            boolean inMenu = x >= getWidth() - menuWidth() && y >= menuTop();
            // The row is (y - menuTop) / bar. A tap outside the menu keeps the row and closes the
            // menu through SOFT_LEFT.
            menu = inMenu ? (y - menuTop()) / bar() : menu;
            keyPressed(inMenu ? Toolkit.FIRE : Toolkit.SOFT_LEFT);
        } else {
            Vector items = focusables();
            for (int i = 0; i < items.size(); i++) {
                LayoutItem item = (LayoutItem) items.elementAt(i);
                int left = item.absX();
                int top = item.absY();
                if (item.isVisible() && x >= left && y >= top && x < left + item.getWidth() && y < top + item.getHeight()) {
                    setFocus(item);
                    // The item gets the point before the fire key reaches it.
                    item.pointAt(x, y);
                    keyPressed(Toolkit.FIRE);
                    return;
                }
            }
        }
    }

    /** Lets a scrolling focused label move on. */
    void tick(long now) {
        // Only a focused Label is ticked.
        if (focus instanceof Label) {
            ((Label) focus).tick(now);
        }
    }
}
