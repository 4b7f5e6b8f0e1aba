/*
 * Scans a library of three tracks once, then checks playlists through the MIDlet's screens and
 * directly on the record stores. The first test creates the playlist "Mix", finds it cannot be
 * played empty, adds tracks in the library browser, plays it and deletes it. The second writes
 * playlist rows of MusicsDb record ids into a scratch store and checks their order after a
 * deletion. The third checks that the playlist listing leaves out the library's own stores.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.Test;

import cz.osu.evan.midlet.EvanMP3Player;

/**
 * Playlists: created by name, filled from the library browser in add mode, played in the order
 * the tracks were added, deleted; a playlist is a record store of MusicsDb record ids.
 */
public class PlaylistTest {
    /**
     * The library's store names; none of them may appear as a playlist.
     */
    private static final List<String> LIBRARY = Arrays.asList("InterpretersDb", "AlbumsDb", "MusicsDb", "DirsDb", "ImagesDb");
    private static EvanMP3Player midlet;

    @BeforeClass
    public static void start() throws Exception {
        midlet = Emulator.start();
        LibraryTest.put("a1", "a2", "b1");
        LibraryTest.scan("music");
    }

    @Test
    public void playlistIsCreatedFilledPlayedAndDeleted() throws Exception {
        Emulator.open("Playlists");
        // No playlist exists before "Mix" is created.
        assertEquals(Arrays.asList(), Emulator.items());
        Emulator.command("new playlist");
        ToolkitTest.type(midlet, "Mix");
        Emulator.command("create");
        assertEquals(Arrays.asList("Mix"), Emulator.items());

        PrintStream out = System.out;
        // The empty-playlist warning is printed to System.out, so output is captured and always
        // restored in finally.
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            Emulator.command("play playlist");
        } finally {
            System.setOut(out);
        }
        assertTrue(printed.toString().contains("WARN: Cannot play playlist, because it contains no musics!"));
        assertTrue(Emulator.current() instanceof PlaylistsScreen);
        // The empty playlist leaves the playlists screen current and no track loaded.
        assertNull(Playback.getInstance().getTrack());

        // In add mode Beta > Two adds one track, two backs return to the interpreters, and Alpha >
        // One adds all of that album.
        Emulator.command("edit playlist");
        Emulator.open("Beta");
        Emulator.open("Two");
        Emulator.command("add");
        Emulator.command("back");
        Emulator.command("back");
        Emulator.open("Alpha");
        Emulator.open("One");
        Emulator.command("add all");
        // Four backs lead out of the browser before Playlists is opened again.
        for (int i = 0; i < 4; i++) {
            Emulator.command("back");
        }
        Emulator.open("Playlists");

        Emulator.command("play playlist");
        assertTrue(Emulator.current() instanceof PlayerScreen);
        // The first track played is Third, Beta, Two, the one added first.
        assertEquals(Arrays.asList("Third", "Beta", "Two"), shown());
        Emulator.key(Emulator.FIRE); // the focused play/pause button pauses

        Emulator.command("back");
        Emulator.command("delete playlist");
        assertEquals(Arrays.asList(), Emulator.items());
        // Deleting the playlist removes its record store as well.
        assertFalse(Arrays.asList(RecordStore.listRecordStores()).contains("Mix"));
    }

    /** Title, interpreter and album: the player screen's first three text labels. */
    private static List<String> shown() {
        Vector<String> texts = new Vector<>();
        Scheduler screen = Emulator.current();
        for (int i = 0; i < screen.getChildCount(); i++) {
            LayoutItem child = screen.getChild(i);
            // Buttons are Labels too and are left out, so only text labels count.
            if (child instanceof Label && !(child instanceof Button)) {
                texts.add(((Label) child).getText());
            }
        }
        // The first three text labels; fewer than three would throw.
        return texts.subList(0, 3);
    }

    @Test
    public void rowsKeepTheOrderOfAdditionAndPointAtMusics() throws Exception {
        RecordDb musics = new MusicDatabase();
        // A scratch playlist store, deleted in finally whatever happens.
        FileIndex playlist = new FileIndex("Order");
        musics.open();
        playlist.open();
        try {
            Vector<?> tracks = musics.findAll(null, false);
            int[] rows = new int[3];
            for (int i = 0; i < 3; i++) {
                // Rows are inserted for tracks 2, 1 and 0 in that order; insert returns each row's
                // id.
                rows[i] = playlist.insert(new Row(((Track3) tracks.get(2 - i)).getRecordId()));
            }
            // Removing the middle row must keep the other two in insertion order.
            playlist.deleteRecord(rows[1]);
            Vector<String> titles = new Vector<>();
            for (Object row : playlist.findAll(null, false)) {
                titles.add(((Track3) musics.load(((Row) row).getRecordId())).getTitle());
            }
            // Expected: the titles of tracks 2 and then 0, taken from the tracks' string forms.
            assertEquals(Arrays.asList(tracks.get(2).toString(), tracks.get(0).toString()), titles);
        } finally {
            playlist.close();
            musics.close();
            RecordStore.deleteRecordStore("Order");
        }
    }

    @Test
    public void playlistListingLeavesOutTheLibraryStores() throws Exception {
        // DirsDb and ImagesDb are opened with create set so all five library stores exist; Chill
        // stands for a user playlist.
        for (String name : new String[] { "DirsDb", "ImagesDb", "Chill" }) {
            RecordStore.openRecordStore(name, true).closeRecordStore();
        }
        try {
            assertTrue(Arrays.asList(RecordStore.listRecordStores()).containsAll(LIBRARY));
            Vector<?> names = RecordDb.listStores();
            assertTrue(names.contains("Chill"));
            for (String name : LIBRARY) {
                assertFalse(name, names.contains(name));
            }
        } finally {
            // Only Chill is deleted; the library stores stay for the other tests.
            RecordStore.deleteRecordStore("Chill");
        }
    }
}
