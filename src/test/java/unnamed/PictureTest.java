/*
 * Adds pictures through the emulated MIDlet's file browser, binds one to an album and checks which
 * art the player screen shows. startWithFiles starts the MIDlet once and lays out c/ for the whole
 * class: two pictures, a text file, and two tracks in separate directories. noPictures drops the
 * image store before each test, so picture counts start from zero. library() fills the music
 * library from one directory, add() and pictures() drive the browser and read the image store, and
 * playAll() returns the icon the player shows.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Display;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreNotFoundException;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import cz.osu.evan.midlet.EvanMP3Player;

/**
 * Album pictures: added from c/ (cover.png and cover.jpg: 20 x 10, left half red, right half
 * blue), bound to an album and shown on the player screen for its tracks.
 */
public class PictureTest {
    /**
     * Started once in startWithFiles; every test drives this same MIDlet.
     */
    private static EvanMP3Player midlet;

    @BeforeClass
    public static void startWithFiles() throws Exception {
        midlet = Emulator.start();
        Emulator.put("pictures/cover.png", "cover.png");
        Emulator.put("pictures/cover.jpg", "cover.jpg");
        // Written straight into the emulator's root so the add screen gets a file that is not an
        // image.
        Files.write(Emulator.root.toPath().resolve("notes.txt"), "no picture".getBytes());
        // The two tracks sit in different directories, so library("music/") and library("other/")
        // each yield a library of one track.
        Emulator.put("music/a1.mp3", "music/a1.mp3"); // First, Alpha, One
        Emulator.put("music/b1.mp3", "other/b1.mp3"); // Third, Beta, Two
    }

    @Before
    public void noPictures() throws Exception {
        try {
            // The first run finds no store and ends in the ignored RecordStoreNotFoundException.
            RecordStore.deleteRecordStore("ImagesDb");
        } catch (RecordStoreNotFoundException e) {
            // none yet
        }
    }

    @Test
    public void boundPictureShowsOnThePlayerForItsAlbum() {
        library("music/");
        // Screens are built on the toolkit thread; settle lets that call run before the menu is
        // used.
        Toolkit.getInstance().callSerially(() -> new MenuScreen(midlet));
        Emulator.settle();
        Emulator.open("Player manager");
        Emulator.open("Bind picture to album");
        Emulator.command("add picture");
        add("cover.jpg");
        add("cover.png");
        Emulator.command("done");
        // Compared as sets, so the order in which the list shows the two pictures does not matter.
        assertEquals(new HashSet<>(Arrays.asList("cover.jpg", "cover.png")), new HashSet<>(Emulator.items()));

        Emulator.select("cover.png");
        // The picture's record index, which the album record must carry after binding.
        int picture = ((ListEntry) Emulator.list().getSelectedItem()).getIndex();
        Emulator.command("bind");
        // The first bind only opens the album chooser; the second one, after choosing "One",
        // stores the binding.
        assertTrue(Emulator.current() instanceof AlbumBindScreen2);
        Emulator.select("One");
        Emulator.command("bind");
        RecordDb albums = new AlbumStore();
        albums.open();
        // Only music/ was scanned, so the album store holds just album One and its first record is
        // that album.
        Track2 album = (Track2) albums.findAll(null, false).get(0);
        albums.close();
        assertEquals(picture, album.getPictureId());

        // The player must show the same pixels the art cache gives for the bound picture id.
        assertArrayEquals(new ArtCache().getArt(picture).getPixels(), playAll().getPixels());
    }

    @Test
    public void textIsRefusedWithAMessageAndPicturesAreStoredAt70() {
        Toolkit.getInstance().callSerially(() -> new PictureAddScreen(midlet));
        Emulator.settle();
        add("notes.txt");
        // The refused text file leaves an alert whose message mentions the format, and stores
        // nothing.
        assertTrue(((Alert) Display.getDisplay(midlet).getCurrent()).getString().contains("format"));
        assertEquals(0, pictures().size());

        add("cover.jpg");
        add("cover.png");
        assertEquals(2, pictures().size());
        for (Object entry : pictures()) {
            int[] pixels = new ArtCache().getArt(((ListEntry) entry).getIndex()).getPixels();
            // scaled to 70 x 70: red at the left edge, blue at the right one, top and bottom rows
            for (int at : new int[] { 0, 69, 69 * 70, 70 * 70 - 1 }) {
                int rgb = pixels[at];
                // Indices 0 and 69 * 70 = 4830 are column 0 of the top and bottom rows and must be
                // red; 69 and 4899 are column 69 and must be blue. The hex value names the failing
                // pixel.
                assertTrue(Integer.toHexString(rgb), at % 70 == 0 ? (rgb >> 16 & 0xFF) > 200 && (rgb & 0xFF) < 60
                        : (rgb & 0xFF) > 200 && (rgb >> 16 & 0xFF) < 60);
            }
        }
    }

    @Test
    public void albumWithoutPictureShowsTheDefault() throws Exception {
        library("other/");
        assertArrayEquals(Icon.load("/img/album.png").getPixels(), playAll().getPixels());
    }

    /** On the file browser: opens c/ unless open, then adds the file. */
    private static void add(String file) {
        // Opens c/ only while the file is not listed yet, so a second call stays in the open
        // directory.
        if (!Emulator.items().contains(file)) {
            Emulator.select("c/");
            Emulator.command("open");
        }
        Emulator.select(file);
        Emulator.command("add");
    }

    private static Vector<?> pictures() {
        // Opens the image store, reads every record and closes it again before returning the
        // entries.
        RecordDb db = new ImageRecordStore();
        db.open();
        Vector<?> entries = db.findAll(null, false);
        db.close();
        return entries;
    }

    /** Stops playback and fills the library from the directory under c/. */
    private static void library(String directory) {
        // Playback is stopped and the database cleared before the scan, so only the given
        // directory's tracks remain.
        LibraryTest.run(() -> {
            PlayerScreen.getInstance().stopPlayback();
            new MusicLibrary().clearDatabase();
            new MusicLibrary().scan("file:///c/" + directory);
        });
    }

    /** Play menu > Play all; the album art on the player screen. */
    private static Icon playAll() {
        // The player screen's first child is a button whose icon is the album art.
        Toolkit.getInstance().callSerially(() -> new PlayMenuScreen(midlet));
        Emulator.settle();
        Emulator.open("Play all");
        assertTrue(Emulator.current() instanceof PlayerScreen);
        return ((Button) PlayerScreen.getInstance().getChild(0)).getIcon();
    }
}
