/*
 * Browses the library on the emulator as a user would. The class setup starts the MIDlet and scans
 * one directory of five tagged files. One test opens an interpreter, an album and a track and
 * checks what plays. The other walks back up the levels and through the add mode's commands. Both
 * tests act only through key presses and the toolkit thread, using the Emulator and LibraryTest
 * helpers.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

import cz.osu.evan.midlet.EvanMP3Player;

/**
 * Play music: interpreters, then their albums, then the album's tracks; select plays the album
 * from the track, back steps up a level; in add mode the tracks are added to a playlist.
 */
public class BrowseTest {

    /**
     * Shared by both tests, since the emulator runs one MIDlet for each JVM.
     */
    private static EvanMP3Player midlet;

    @BeforeClass
    public static void start() throws Exception {
        midlet = Emulator.start();
        // a1, a2 and b1 come as Alpha/One, Alpha/Unknown and Beta/Two; the two tagged copies add
        // Fourth to Alpha/One and Fifth to Beta/Zero.
        LibraryTest.put("a1", "a2", "b1");
        LibraryTest.tagged("music/a3.mp3", "Fourth", "Alpha", "One");
        LibraryTest.tagged("music/b2.mp3", "Fifth", "Beta", "Zero");
        LibraryTest.scan("music");
    }

    @Test
    public void selectingATrackPlaysItsAlbumFromThatTrack() {
        // Forms are built on the toolkit thread; run waits until the task has run and been
        // painted.
        LibraryTest.run(() -> new MenuScreen(midlet));
        Emulator.open("Play menu");
        Emulator.open("Play music");
        assertEquals(Arrays.asList("Alpha", "Beta"), Emulator.items());
        Emulator.open("Alpha");
        assertEquals(Arrays.asList("One", "Unknown"), Emulator.items());
        Emulator.open("One");
        assertEquals(Arrays.asList("First", "Fourth"), Emulator.items());
        Emulator.open("Fourth");
        // The player screen can appear after the key has settled, so it is polled for up to the
        // default 20 seconds.
        Emulator.waitFor(() -> Emulator.current() == PlayerScreen.getInstance());
        assertEquals("Fourth|Alpha|One|file:///c/music/a3.mp3", playing());

        LibraryTest.run(() -> PlayerScreen.getInstance().playNext());
        // The track after Fourth is First, the other track of the album One.
        assertEquals("First|Alpha|One|file:///c/music/a1.mp3", playing());
        // Leaves nothing playing for the other test.
        LibraryTest.run(() -> PlayerScreen.getInstance().stopPlayback());
    }

    @Test
    public void backStepsUpKeepingTheSelectionAndAddModeSwapsTheCommands() throws Exception {
        // A null second argument gives the plain browser; the "Mix" one below brings the add
        // commands.
        LibraryTest.run(() -> new MainForm(midlet, null));
        Emulator.open("Beta");
        assertEquals(Arrays.asList("Two", "Zero"), Emulator.items());
        Emulator.open("Zero");
        assertEquals("Select music", LibraryTest.title());
        assertEquals(Arrays.asList("Fifth"), Emulator.items());

        Emulator.command("back");
        assertEquals("Select album", LibraryTest.title());
        assertEquals(Arrays.asList("Two", "Zero"), Emulator.items());
        // Index 1 is Zero, the album opened before going back; at the interpreter level it is
        // Beta.
        assertEquals(1, Emulator.list().getSelectedIndex());
        Emulator.command("back");
        assertEquals("Select interpreter", LibraryTest.title());
        assertEquals(Arrays.asList("Alpha", "Beta"), Emulator.items());
        assertEquals(1, Emulator.list().getSelectedIndex());
        Emulator.command("back");
        assertTrue(Emulator.current() instanceof PlayMenuScreen);

        LibraryTest.run(() -> new MainForm(midlet, "Mix"));
        Emulator.open("Alpha");
        Emulator.open("One");
        assertEquals("[back, add, add all]", Emulator.commands().toString());
        Emulator.command("back");
        assertEquals("Select album", LibraryTest.title());
        assertEquals("[back, select]", Emulator.commands().toString());
        Emulator.open("Unknown");
        assertEquals(Arrays.asList("Second"), Emulator.items());
    }

    /**
     * Joins the playing track's fields so a single assertion checks them all.
     */
    private static String playing() {
        Track track = Playback.getInstance().getTrack();
        return track.getTitle() + "|" + track.getInterpreter() + "|" + track.getAlbum() + "|" + track.getUrl();
    }
}
