/*
 * Drives the toolkit through the running MIDlet and tests its list, layout, drawing and font
 * classes directly. keysDriveTheScreensAndTheNativeTextEntry sends key codes to the main menu, the
 * command menu and a form's text field. type() and onToolkit() are shared helpers: type fills a
 * native TextBox and is also used by PlaylistTest, and onToolkit runs a body on the toolkit thread
 * and rethrows its failure in the test. box(), layout() and assertBounds() build fixed-size items,
 * lay out a container and check the bounds each item gets.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;
import java.util.Vector;

import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextBox;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.function.ThrowingRunnable;

import cz.osu.evan.midlet.EvanMP3Player;

/**
 * The UI toolkit: phone keys drive the program's screens (list selection, fire, soft keys, the
 * command menu, the native text entry), and the list, layout and text rules the screens rest on.
 */
public class ToolkitTest {
    private static EvanMP3Player midlet;

    @BeforeClass
    public static void start() {
        midlet = Emulator.start();
    }

    @Test
    public void keysDriveTheScreensAndTheNativeTextEntry() throws Exception {
        // The menu starts on "Play menu"; DOWN selects Playlists, and two UPs wrap past the top to
        // Exit.
        Listing menu = Emulator.list();
        Emulator.key(Emulator.DOWN);
        assertEquals("Playlists", menu.getSelectedItem());
        Emulator.key(Emulator.UP);
        Emulator.key(Emulator.UP);
        assertEquals("Exit", menu.getSelectedItem());
        // Two DOWNs wrap from Exit back to Playlists, and fire opens it.
        Emulator.key(Emulator.DOWN);
        Emulator.key(Emulator.DOWN);
        Emulator.key(Emulator.FIRE);
        assertTrue(Emulator.current() instanceof PlaylistsScreen);
        // five commands: right soft opens a menu of the last four; left soft closes it unrun
        Emulator.key(Emulator.RIGHT_SOFT);
        Emulator.key(Emulator.LEFT_SOFT);
        assertTrue(Emulator.current() instanceof PlaylistsScreen);
        // Two UPs in the opened command menu reach "new playlist".
        Emulator.key(Emulator.RIGHT_SOFT);
        Emulator.key(Emulator.UP);
        Emulator.key(Emulator.UP);
        Emulator.key(Emulator.FIRE);
        assertTrue(Emulator.current() instanceof NewPlaylistForm);

        type(midlet, "Road trip");
        // After typing, the display is the game canvas again and the form's first child holds the
        // text; left soft returns to the playlists.
        assertTrue(Display.getDisplay(midlet).getCurrent() instanceof GameKeyCanvas);
        assertEquals("Road trip", ((ParentScreen) Emulator.current().getChild(0)).getText());
        Emulator.key(Emulator.LEFT_SOFT);
        assertTrue(Emulator.current() instanceof PlaylistsScreen);
    }

    /** Fire on the focused field opens the native TextBox; types the text and confirms it. */
    static void type(EvanMP3Player midlet, String text) throws Exception {
        Display display = Display.getDisplay(midlet);
        // Press and release fire on the focused field; the TextBox appears asynchronously, hence
        // the wait.
        Toolkit.getInstance().keyPressed(Emulator.FIRE);
        Toolkit.getInstance().keyReleased(Emulator.FIRE);
        Emulator.waitFor(() -> display.getCurrent() instanceof TextBox);
        TextBox box = (TextBox) display.getCurrent();
        box.setString(text);
        // Fetched by reflection with setAccessible, since it is declared non-public; the box's
        // listener then gets the OK command as if the user chose it.
        Method listener = Displayable.class.getDeclaredMethod("getCommandListener");
        listener.setAccessible(true);
        ((CommandListener) listener.invoke(box)).commandAction(DefaultPlayer.okCmd, box);
        // Waits until the canvas is back, then lets the toolkit finish pending work.
        Emulator.waitFor(() -> display.getCurrent() instanceof GameKeyCanvas);
        Emulator.settle();
    }

    /** Runs the body on the toolkit thread; rethrows what it threw. */
    static void onToolkit(ThrowingRunnable body) throws Throwable {
        // A one-slot array lets the lambda hand its failure out; it is read only after settle has
        // let the call run.
        Throwable[] failure = new Throwable[1];
        Toolkit.getInstance().callSerially(() -> {
            try {
                body.run();
            } catch (Throwable e) {
                failure[0] = e;
            }
        });
        Emulator.settle();
        if (failure[0] != null) {
            throw failure[0];
        }
    }

    @Test
    public void listTellsObserversLeavesLeftAndRightToTheFormAndTakesKeysWhenEmpty() throws Throwable {
        onToolkit(() -> {
            // LEFT is not consumed, so the form gets it; DOWN moves the selection and tells the
            // observer once; an empty list consumes DOWN and has no selection.
            Listing list = new Listing(new String[] { "a", "b" });
            int[] told = new int[1];
            list.getModel().addObserver(() -> told[0]++);
            assertFalse(list.keyPressed(Toolkit.LEFT));
            list.keyPressed(Toolkit.DOWN);
            assertEquals(1, told[0]);
            Listing empty = new Listing(new Vector());
            assertTrue(empty.keyPressed(Toolkit.DOWN));
            assertNull(empty.getSelectedItem());
        });
    }

    /**
     * A fixed preferred size that paints nothing, for layout checks.
     */
    private static LayoutItem box(int width, int height) {
        return new LayoutItem() {
            protected Dimension getPreferredSize() {
                return new Dimension(width, height);
            }

            public void paint(DrawContext context) {
            }
        };
    }

    /**
     * Size is set before doLayout, which places the children inside it.
     */
    private static void layout(Container container, int width, int height) {
        container.setWidth(width);
        container.setHeight(height);
        container.doLayout();
    }

    private static void assertBounds(String expected, LayoutItem i) {
        assertEquals(expected, i.getX() + "," + i.getY() + " " + i.getWidth() + "x" + i.getHeight());
    }

    @Test
    public void layoutsPlaceChildrenInsidePaddingAndMargins() throws Throwable {
        onToolkit(() -> {
            // every item has a padding of 2 on each side
            Container column = new Container(new AxisLayout(2));
            LayoutItem top = box(30, 20);
            LayoutItem bottom = box(50, 10);
            // Top's margin of 3 plus the padding of 2 puts it at 5,5; the column's preferred width
            // is 54, leaving 54 - 5 - 5 = 44 for top.
            top.getPadding().setMargin(3, false);
            column.add(top);
            column.add(bottom);
            Dimension size = column.getPreferredSize();
            layout(column, size.getWidth(), size.getHeight());
            assertBounds("5,5 44x20", top);
            // Bottom starts at 5 + 20 + 3 = 28; the preferred height is 28 + 10 + 2 = 40.
            assertBounds("2,28 50x10", bottom);
            // At height 35 bottom keeps 35 - 2 - 28 = 5 rows; at 30 none are left and it is
            // hidden.
            layout(column, 54, 35);
            assertBounds("2,28 50x5", bottom);
            layout(column, 54, 30);
            assertFalse(bottom.isVisible());

            Container frame = new Container(new ScreenLayout());
            frame.add("Center", top);
            layout(frame, 100, 50);
            // The center child fills the frame less padding and margin: 100 - 10 = 90 by 50 - 10 =
            // 40.
            assertBounds("5,5 90x40", top);

            Container row = new Container(new ChildList(4));
            row.add(box(20, 10));
            row.add(box(30, 16));
            layout(row, 100, 20);
            // The 50 pixels of children start at (100 - 50) / 2 = 25, the second one right after
            // at 45.
            assertBounds("25,2 20x10", row.getChild(0));
            assertBounds("45,2 30x16", row.getChild(1));

            Container line = new Container(new AxisLayout(1));
            line.add(box(20, 10));
            line.add(box(30, 10));
            layout(line, 100, 20);
            // The second child follows the 20-wide first at 2 + 20 = 22 and is stretched to 20 - 2
            // - 2 = 16 high.
            assertBounds("22,2 30x16", line.getChild(1));
        });
    }

    @Test
    public void trianglesFillEveryRowAndWaitersEndWithTheirTask() throws Exception {
        // the middle vertex lies between the others in y: its row is filled too
        Image image = Image.createImage(10, 10);
        // A new mutable image is white, so a 0 RGB at pixel (4, 4), the middle vertex's row, shows
        // that row was drawn.
        Toolkit.getInstance().getBackend().fillTriangle(image.getGraphics(), 0, 0, 8, 4, 0, 8);
        int[] row = new int[1];
        image.getRGB(row, 0, 1, 4, 4, 1, 1);
        assertEquals(0, row[0] & 0xFFFFFF);

        // The waiter thread must finish within 5 s once the task has run on the toolkit thread.
        Worker task = new Worker(() -> { }, 0);
        Thread waiter = new Thread(new Worker(task, 2));
        waiter.setDaemon(true);
        waiter.start();
        Toolkit.getInstance().callSerially(task);
        waiter.join(5000);
        assertFalse(waiter.isAlive());
    }

    /** 'i' and '.' are 2 pixels wide, any other character 6; records what it draws. */
    private static final class Recorder extends Font {
        /**
         * Every character passed to drawChar, in order.
         */
        final StringBuilder drawn = new StringBuilder();

        public int charWidth(char c) {
            return c == 'i' || c == '.' ? 2 : 6;
        }

        public int getHeight() {
            return 10;
        }

        void drawChar(DrawContext graphics, char c, int x, int y) {
            drawn.append(c);
        }
    }

    @Test
    public void textIsMeasuredAndEllipsizedToFit() throws Throwable {
        onToolkit(() -> {
            Recorder font = new Recorder();
            // Offset 1, length 4 of "xwide" is "wide": 6 + 2 + 6 + 6 = 20; "ii" of "wii" is 2 + 2
            // = 4.
            assertEquals(20, font.charsWidth("xwide".toCharArray(), 1, 4));
            assertEquals(4, font.stringWidth("wii", 1, 2));
            javax.microedition.lcdui.Font phone = javax.microedition.lcdui.Font.getDefaultFont();
            // The default font measures whole strings and substrings as the phone's default font
            // does.
            assertEquals(phone.stringWidth("Playlists"), Font.getDefault().stringWidth("Playlists"));
            assertEquals(phone.substringWidth("Wiii", 1, 3), Font.getDefault().stringWidth("Wiii", 1, 3));
            // Offset 1, length 2 of "xyz" draws just "yz".
            font.drawChars(null, "xyz".toCharArray(), 1, 2, 0, 0);
            assertEquals("yz", font.drawn.toString());
            font.drawn.setLength(0);

            Label label = new Label("wwwwwwwwww");
            label.getPadding().setFont(font);
            Dimension size = Theme.getInstance().getRenderer().measureLabel(label);
            // Ten w of 6 pixels are 60 wide plus 2 padding per side gives 64; the height of 10
            // plus 4 gives 14.
            assertEquals("64x14", size.getWidth() + "x" + size.getHeight());
            // 38 pixels inside the padding: five characters and "..."
            label.setWidth(42);
            label.setHeight(14);
            label.paint(new DrawContext(Image.createImage(42, 14).getGraphics()));
            // Five w take 30 pixels and "..." 3 x 2 = 6, 36 of 38; a sixth w would need 42.
            assertEquals("wwwww...", font.drawn.toString());
        });
    }
}
