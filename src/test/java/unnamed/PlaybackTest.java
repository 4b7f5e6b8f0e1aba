package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Function;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Display;
import javax.microedition.media.Player;

import org.junit.BeforeClass;
import org.junit.Test;

import cz.osu.evan.midlet.EvanMP3Player;

/**
 * Playback, the player screen and the play menu, over c/music/: three tracks of 2 s (title,
 * interpreter, album) in the order the file system lists them.
 */
public class PlaybackTest {
    private static final List<String> TAGS = Arrays.asList("First Alpha One", "Second Alpha Unknown", "Third Beta Two");
    private static EvanMP3Player midlet;
    /** The tags of the library's tracks in its order. */
    private static List<String> tracks;

    @BeforeClass
    public static void startWithMusic() throws Exception {
        midlet = Emulator.start();
        for (String name : new String[] { "a1", "a2", "b1" }) {
            Emulator.put("music/" + name + ".mp3", "music/" + name + ".mp3");
        }
        Emulator.root.toPath().resolve("bad").toFile().mkdirs();
        Files.write(Emulator.root.toPath().resolve("bad/x.mp3"), "not music".getBytes());
    }

    @Test
    public void playAllPlaysTheFirstTrackThenTheNextByItself() {
        playMenu("music/");
        Emulator.open("Play all");
        assertSame(PlayerScreen.getInstance(), Emulator.current());
        assertEquals(tracks.get(0), shown());
        assertEquals("00:00", time());
        Emulator.waitFor(() -> !"00:00".equals(time()));
        Emulator.waitFor(() -> tracks.get(1).equals(shown()));
    }

    @Test
    public void buttonsActOnThePlayingTrack() {
        playMenu("music/");
        Emulator.open("Play all");
        Emulator.waitFor(() -> this.<Player>engine("player").getMediaTime() > 0);
        Emulator.key(Emulator.FIRE); // the focused play/pause button
        assertFalse(engine("playing"));
        long kept = engine("position");
        assertTrue(kept > 0);
        Emulator.key(Emulator.FIRE);
        assertTrue(engine("playing"));
        assertTrue(this.<Player>engine("player").getMediaTime() >= kept);

        press(StopPlaybackListener::new);
        assertFalse(engine("playing"));
        assertEquals(0L, (long) engine("position"));
        Emulator.key(Emulator.FIRE);
        assertTrue(engine("playing"));

        press(ReleasePlaybackListener::new);
        assertNull(engine("player"));
        press(RestartPlaybackListener::new);
        assertTrue(engine("playing"));
        assertEquals(tracks.get(0), shown());

        press(PreviousTrackListener::new); // wraps to the last
        assertEquals(tracks.get(2), shown());
        assertTrue(engine("playing"));
        press(NextTrackListener::new); // wraps to the first
        assertEquals(tracks.get(0), shown());
        press(NextTrackListener::new);
        assertEquals(tracks.get(1), shown());
    }

    @Test
    public void playMenuOpensThePlayerOnlyForATrackAndBackReturnsToIt() {
        Scheduler menu = playMenu(null);
        Emulator.open("Play all");
        Emulator.open("Now playing");
        assertSame(menu, Emulator.current());

        new MusicLibrary().scan("file:///c/music/");
        Emulator.open("Play all");
        Emulator.command("back");
        assertSame(menu, Emulator.current());
        Emulator.open("Now playing");
        assertSame(PlayerScreen.getInstance(), Emulator.current());
    }

    @Test
    public void aFileThatIsNoMusicShowsTheMessageAndTheMenu() {
        playMenu("bad/");
        Emulator.open("Play all");
        assertTrue(Emulator.current() instanceof MenuScreen);
        assertTrue(Display.getDisplay(midlet).getCurrent() instanceof Alert);
    }

    @Test
    public void shufflePicksEveryTrackAndNoOther() {
        playMenu("music/");
        PlaylistCursor cursor = new PlaylistCursor(true);
        Set<String> titles = new HashSet<>();
        for (int i = 0; i < 40; i++) {
            titles.add(cursor.next().getTitle());
            titles.add(cursor.previous().getTitle());
        }
        assertEquals(new HashSet<>(Arrays.asList("First", "Second", "Third")), titles);
    }

    /** Stops playback, fills the library from the directory under c/ (none: empty), opens the play menu. */
    private static Scheduler playMenu(String directory) {
        Playback.getInstance().setTrack(null);
        new MusicLibrary().clearDatabase();
        if (directory != null) {
            new MusicLibrary().scan("file:///c/" + directory);
            RecordDb db = new MusicDatabase();
            db.open();
            tracks = new ArrayList<>();
            for (Object track : db.findAll(null, false)) {
                tracks.add(TAGS.stream().filter(t -> t.startsWith(track + " ")).findFirst().orElse(null));
            }
            db.close();
        }
        Toolkit.getInstance().callSerially(() -> new MenuScreen(midlet));
        Emulator.settle();
        Emulator.open("Play menu");
        return Emulator.current();
    }

    /** Title, interpreter and album on the player screen. */
    private static String shown() {
        return label(1) + " " + label(2) + " " + label(3);
    }

    private static String time() {
        return label(4);
    }

    private static String label(int child) {
        return ((Label) PlayerScreen.getInstance().getChild(child)).getText();
    }

    /** Runs a player screen button's listener on the toolkit thread, as the button does. */
    private static void press(Function<PlayerScreen, CommandListener> listener) {
        Toolkit.getInstance().callSerially(() -> listener.apply(PlayerScreen.getInstance()).execute(null));
        Emulator.settle();
    }

    @SuppressWarnings("unchecked")
    private <T> T engine(String name) {
        try {
            Field field = Playback.class.getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(Playback.getInstance());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
