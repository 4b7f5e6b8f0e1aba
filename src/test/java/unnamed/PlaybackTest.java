/*
 * Drives the play menu and the player screen against a three-track library, plus a directory
 * holding one file that is not music. playMenu stops playback, rescans a chosen directory, records
 * the library's tracks in database order as tag strings, and opens the play menu. shown() and
 * time() read the player's labels for comparison with those strings. press() reaches a button only
 * through arrow keys, so the button numbers depend on how the screen moves its focus. The tracks
 * field is shared by all tests and only rewritten when playMenu gets a directory.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.util.Arrays;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Display;

import org.junit.BeforeClass;
import org.junit.Test;

import cz.osu.evan.midlet.EvanMP3Player;

/**
 * Playback, the player screen and the play menu, over c/music/: three tracks of 2 s (title,
 * interpreter, album) in the order the file system lists them.
 */
public class PlaybackTest {
    /**
     * Title, interpreter and album joined by spaces; a track is matched to the entry that begins
     * with its string form and a space.
     */
    private static final List<String> TAGS = Arrays.asList("First Alpha One", "Second Alpha Unknown", "Third Beta Two");
    /** The player screen's buttons as it wires them: upper row 0 to 3, lower row 4 to 7. */
    private static final int NEXT = 1, PREVIOUS = 2, STOP = 4, TOGGLE = 5, RESTART = 6, RELEASE = 7;
    private static EvanMP3Player midlet;
    /** The tags of the library's tracks in its order. */
    private static List<String> tracks;

    @BeforeClass
    public static void startWithMusic() throws Exception {
        midlet = Emulator.start();
        LibraryTest.put("a1", "a2", "b1");
        // A file ending in .mp3 that holds plain text, used by
        // aFileThatIsNoMusicShowsTheMessageAndTheMenu.
        Emulator.root.toPath().resolve("bad").toFile().mkdirs();
        Files.write(Emulator.root.toPath().resolve("bad/x.mp3"), "not music".getBytes());
    }

    @Test
    public void playAllPlaysTheFirstTrackThenTheNextByItself() {
        playMenu("music/");
        PlaylistCursor cursor = new PlaylistCursor(false);
        // The cursor's third track must carry the same tags as the third database record, so
        // cursor and database share one order.
        cursor.setCurrentIndex(2);
        Track third = cursor.current();
        assertEquals(tracks.get(2), third.getTitle() + " " + third.getInterpreter() + " " + third.getAlbum());
        Emulator.open("Play all");
        assertSame(PlayerScreen.getInstance(), Emulator.current());
        assertEquals(tracks.get(0), shown());
        assertEquals("00:00", time());
        // The clock first moves off 00:00, then the second track shows by itself once the 2 s
        // first track ends.
        Emulator.waitFor(() -> !"00:00".equals(time()));
        Emulator.waitFor(() -> tracks.get(1).equals(shown()));
    }

    @Test
    public void buttonsActOnThePlayingTrack() {
        playMenu("music/");
        Emulator.open("Play all");
        Playback engine = Playback.getInstance();
        // Toggle pauses and then resumes the same track.
        press(TOGGLE);
        assertFalse(engine.isPlaying());
        press(TOGGLE);
        assertTrue(engine.isPlaying());
        assertEquals(tracks.get(0), shown());

        // Stop, release and restart each change whether the engine plays; restart plays the first
        // track again.
        press(STOP);
        assertFalse(engine.isPlaying());
        press(TOGGLE);
        assertTrue(engine.isPlaying());
        press(RELEASE);
        assertFalse(engine.isPlaying());
        press(RESTART);
        assertTrue(engine.isPlaying());
        assertEquals(tracks.get(0), shown());

        press(PREVIOUS); // wraps to the last
        assertEquals(tracks.get(2), shown());
        assertTrue(engine.isPlaying());
        press(NEXT); // wraps to the first
        assertEquals(tracks.get(0), shown());
        press(NEXT);
        assertEquals(tracks.get(1), shown());
    }

    @Test
    public void playMenuOpensThePlayerOnlyForATrackAndBackReturnsToIt() {
        // With no directory the library stays empty: the cursor finds no track either way, and
        // Play all leaves the menu current, as does Now playing afterwards.
        Scheduler menu = playMenu(null);
        assertNull(new PlaylistCursor(false).next());
        assertNull(new PlaylistCursor(false).previous());
        Emulator.open("Play all");
        Emulator.open("Now playing");
        assertSame(menu, Emulator.current());

        LibraryTest.scan("music");
        Emulator.open("Play all");
        // Back from the player returns to the very same menu instance, and Now playing then
        // reopens the player.
        Emulator.command("back");
        assertSame(menu, Emulator.current());
        Emulator.open("Now playing");
        assertSame(PlayerScreen.getInstance(), Emulator.current());
    }

    @Test
    public void aFileThatIsNoMusicShowsTheMessageAndTheMenu() {
        playMenu("bad/");
        Emulator.open("Play all");
        // The unplayable file leaves a menu screen as the program's screen while an alert is on
        // the display.
        assertTrue(Emulator.current() instanceof MenuScreen);
        assertTrue(Display.getDisplay(midlet).getCurrent() instanceof Alert);
    }

    @Test
    public void playAllRandomlyMovesToEveryTrackOutOfOrder() {
        playMenu("music/");
        Emulator.open("Play all randomly");
        List<String> shown = new ArrayList<>(Arrays.asList(shown()));
        // at random every track comes, and not always the next in order
        int outOfOrder = 0;
        // Stops after 30 tracks, or once all three tracks were seen and at least one move skipped
        // the order.
        while (shown.size() < 30 && (new HashSet<>(shown).size() < 3 || outOfOrder == 0)) {
            String before = shown.get(shown.size() - 1);
            press(NEXT);
            shown.add(shown());
            // The in-order successor wraps: with before = tracks.get(2), (2 + 1) % 3 gives
            // tracks.get(0); any other track counts as out of order.
            outOfOrder += shown().equals(tracks.get((tracks.indexOf(before) + 1) % 3)) ? 0 : 1;
        }
        assertEquals(new HashSet<>(tracks), new HashSet<>(shown));
        assertTrue(outOfOrder > 0);
    }

    /** Stops playback, fills the library from the directory under c/ (none: empty), opens the play menu. */
    private static Scheduler playMenu(String directory) {
        // Stopping and clearing before the optional scan means each test starts from just the
        // tracks of its directory.
        LibraryTest.run(() -> {
            PlayerScreen.getInstance().stopPlayback();
            new MusicLibrary().clearDatabase();
            if (directory != null) {
                new MusicLibrary().scan("file:///c/" + directory);
            }
        });
        // With no directory, tracks keeps the list from the previous call.
        if (directory != null) {
            RecordDb db = new MusicDatabase();
            db.open();
            tracks = new ArrayList<>();
            for (Object track : db.findAll(null, false)) {
                // A record whose string form is "Second" maps to "Second Alpha Unknown"; an
                // unmatched record adds null.
                tracks.add(TAGS.stream().filter(t -> t.startsWith(track + " ")).findFirst().orElse(null));
            }
            db.close();
        }
        // The menu is built on the toolkit thread; settle waits for it before "Play menu" is
        // opened.
        Toolkit.getInstance().callSerially(() -> new MenuScreen(midlet));
        Emulator.settle();
        Emulator.open("Play menu");
        return Emulator.current();
    }

    /** Title, interpreter and album on the player screen. */
    private static String shown() {
        // Children 1 to 3 are the title, interpreter and album labels.
        return label(1) + " " + label(2) + " " + label(3);
    }

    private static String time() {
        // Child 4 is the label with the played time.
        return label(4);
    }

    private static String label(int child) {
        return ((Label) PlayerScreen.getInstance().getChild(child)).getText();
    }

    /** Moves the focus down and left to button 4, up and right to the button, as a user does; fire. */
    private static void press(int button) {
        // Whatever the focus was, this key sequence leaves it on button 4, the left end of the
        // lower row.
        for (int key : new int[] { Emulator.DOWN, Emulator.DOWN, Emulator.LEFT, Emulator.LEFT, Emulator.LEFT }) {
            Emulator.key(key);
        }
        // Buttons 0 to 3 lie one row above.
        if (button < 4) {
            Emulator.key(Emulator.UP);
        }
        // E.g. RELEASE = 7 takes three right steps from button 4.
        for (int i = 0; i < button % 4; i++) {
            Emulator.key(Emulator.RIGHT);
        }
        Emulator.key(Emulator.FIRE);
    }
}
