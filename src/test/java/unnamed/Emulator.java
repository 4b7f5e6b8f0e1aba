package unnamed;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import cz.osu.evan.midlet.EvanMP3Player;

/**
 * Starts the MIDlet as the host does, in MicroEmulator's headless runtime in this JVM (record
 * stores in memory, the file system under target/), and drives it through the phone's keys.
 * One MIDlet a JVM: surefire forks a JVM for each test class.
 */
final class Emulator {
    /**
     * Canvas key codes, passed straight to Toolkit.keyPressed, which maps them through the
     * backend. The soft keys match Toolkit's -6 and -7.
     */
    static final int UP = -1;
    static final int DOWN = -2;
    static final int LEFT = -3;
    static final int RIGHT = -4;
    static final int FIRE = -5;
    static final int LEFT_SOFT = -6;
    static final int RIGHT_SOFT = -7;

    /** The file system root c/. */
    static File root;

    private Emulator() {
    }

    /** Starts the MIDlet and waits for its main menu. */
    static EvanMP3Player start() {
        // A fresh home for each start, so files from earlier runs never show.
        File home = new File("target/emulator-" + System.nanoTime()).getAbsoluteFile();
        // Set before the runtime starts, since it keeps its files under user.home.
        System.setProperty("user.home", home.getPath());
        root = new File(home, ".microemulator/filesystem/c");
        root.mkdirs();
        new File(home, ".microemulator/filesystem/e").mkdirs();
        Thread host = new Thread(() -> Headless.main(new String[] { "--usesystemclassloader", "--rms", "memory",
                "--impl", "org.microemu.cldc.file.FileSystem", EvanMP3Player.class.getName() }));
        // A daemon thread, so the JVM can exit while the MIDlet still runs.
        host.setDaemon(true);
        host.start();
        // The MIDlet is up once the main menu is current. settle then waits for its first paint.
        waitFor(() -> Toolkit.getInstance().getCurrent() instanceof MenuScreen);
        settle();
        return (EvanMP3Player) MIDletBridge.getCurrentMIDlet();
    }

    /** Copies a test resource into the phone's file system, e.g. ("music/a1.mp3", "music/a1.mp3"). */
    static File put(String resource, String path) throws Exception {
        File file = new File(root, path);
        file.getParentFile().mkdirs();
        // A missing resource gives null, and the copy then fails.
        try (InputStream in = Emulator.class.getResourceAsStream("/" + resource)) {
            // Replaces an existing file, so tagged can overwrite a copy at the same path.
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return file;
    }

    /** Presses and releases a key, then waits until the toolkit has handled and painted it. */
    static void key(int code) {
        // Both events are queued before either is handled, and they run in that order.
        Toolkit.getInstance().keyPressed(code);
        Toolkit.getInstance().keyReleased(code);
        settle();
    }

    /** Waits until everything queued on the toolkit thread so far has run and been painted. */
    static void settle() {
        // A marker finishes inside its pass, before that pass flushes paints. A second marker runs
        // on a later pass, so by then the first pass has been painted and whatever the first round
        // queued has run.
        for (int i = 0; i < 2; i++) {
            Worker marker = new Worker(() -> { }, 0);
            Toolkit.getInstance().callSerially(marker);
            waitFor(marker::isFinished);
        }
    }

    static void waitFor(BooleanSupplier condition) {
        // Twenty seconds, which leaves room for scans and playback starting.
        waitFor(condition, 20000);
    }

    static void waitFor(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        // Polls every 20 ms. On timeout the message names the current form.
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out; current form " + current());
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static Scheduler current() {
        return Toolkit.getInstance().getCurrent();
    }

    /** The first list on the current form. */
    static Listing list() {
        return find(current());
    }

    private static Listing find(Container container) {
        // Depth first in child order; the first list found wins.
        for (int i = 0; i < container.getChildCount(); i++) {
            LayoutItem child = container.getChild(i);
            if (child instanceof Listing) {
                return (Listing) child;
            }
            if (child instanceof Container && find((Container) child) != null) {
                return find((Container) child);
            }
        }
        return null;
    }

    /** The labels of the current list's items. */
    static Vector<String> items() {
        Vector<String> items = new Vector<>();
        ListModel model = list().getModel();
        for (int i = 0; i < model.size(); i++) {
            // String.valueOf turns a null item into "null" instead of throwing.
            items.add(String.valueOf(model.getItem(i)));
        }
        return items;
    }

    /** Moves the current list's selection onto the item with the label, by up and down keys. */
    static void select(String label) {
        // With duplicate labels such as "Unknown", the first one is chosen.
        int index = items().indexOf(label);
        if (index < 0) {
            throw new AssertionError(label + " not in " + items());
        }
        while (list().getSelectedIndex() != index) {
            key(list().getSelectedIndex() < index ? DOWN : UP);
        }
    }

    /** Selects the item and presses fire. */
    static void open(String label) {
        select(label);
        key(FIRE);
    }

    /** Runs the current form's command with the label through the soft keys and their menu. */
    static void command(String label) {
        Vector<?> commands = commands();
        int index = -1;
        // No break, so with duplicate labels the last one wins.
        for (int i = 0; i < commands.size(); i++) {
            if (((Command) commands.get(i)).getLabel().equals(label)) {
                index = i;
            }
        }
        if (index < 0) {
            throw new AssertionError(label + " not among " + commands);
        }
        // Command 0 sits on the left soft key. With two commands the second sits on the right one;
        // with more, the right soft key opens a menu starting at command 1, hence index - 1 downs.
        if (index == 0) {
            key(LEFT_SOFT);
        } else if (commands.size() == 2) {
            key(RIGHT_SOFT);
        } else {
            key(RIGHT_SOFT);
            for (int i = 1; i < index; i++) {
                key(DOWN);
            }
            key(FIRE);
        }
    }

    /** The current form's commands, in soft key order. */
    static Vector<?> commands() {
        try {
            // The commands list is private, so it is read by reflection; its order is soft key
            // order.
            Field field = Scheduler.class.getDeclaredField("commands");
            field.setAccessible(true);
            return (Vector<?>) field.get(current());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
