/*
 * Checks the music library built from files in the emulator's file system. One test adds a
 * directory through the manager screens and compares the stored interpreters, albums and musics
 * with the files' ID3v1 tags. Another inserts records straight into the stores to show which names
 * merge and how filters and ordering pick rows. The last shows that clearing rebuilds the same
 * records from the stored directories. The helpers are shared with BrowseTest, and reset deletes
 * the stores so that no test sees another's data.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Music directories: a chosen directory's MP3 files fill the interpreters, albums and musics from
 * their ID3v1 tags (or "Unknown"), and every start rebuilds them the same way.
 */
public class LibraryTest {

    @BeforeClass
    public static void start() {
        Emulator.start();
    }

    @Test
    public void addingADirectoryFillsTheLibraryFromTheTagsAndThePlayMenuShowsIt() throws Exception {
        reset();
        for (String name : new String[] { "a1", "a2", "b1" }) {
            Emulator.put("music/" + name + ".mp3", "songs/" + name + ".mp3");
        }
        // notes.txt is left out because it is not an MP3 file, while empty.MP3 counts despite its
        // capital extension.
        Files.write(Emulator.root.toPath().resolve("songs/notes.txt"), "not music".getBytes());
        // The title fills the whole 30-byte field; the trailing spaces of "Zeta" do not show in
        // the stored name.
        tagged("songs/full.mp3", "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123", "Zeta   ", "Caf\u00e9");
        tagged("songs/empty.MP3", "", "", "");
        // notag.mp3 has no tag and tiny.mp3 is shorter than a tag, so each is stored as Unknown,
        // like empty.MP3.
        Files.write(Emulator.root.toPath().resolve("songs/notag.mp3"), new byte[300]);
        Files.write(Emulator.root.toPath().resolve("songs/tiny.mp3"), "TAG".getBytes());

        Emulator.open("Player manager");
        Emulator.open("Directories with musics");
        Emulator.command("add directory");
        Emulator.select("c/");
        Emulator.command("open");
        Emulator.select("songs/");
        Emulator.command("add");
        assertEquals(Arrays.asList("file:///c/songs/"), Emulator.items());
        assertEquals(Arrays.asList("ABCDEFGHIJKLMNOPQRSTUVWXYZ0123|Zeta|Caf\u00e9", "First|Alpha|One",
                "Second|Alpha|Unknown", "Third|Beta|Two", "Unknown|Unknown|Unknown", "Unknown|Unknown|Unknown",
                "Unknown|Unknown|Unknown"), library(false));
        // There are 6 interpreters because Alpha, Beta and Zeta are each stored once and each of
        // the three Unknown ones gets a record of its own.
        assertEquals(6, count(new InterpreterRecordStore()));
        // There are 7 albums: Café, One, Unknown of Alpha, Two and one Unknown for each untagged
        // file.
        assertEquals(7, count(new AlbumStore()));

        Emulator.command("back");
        Emulator.command("back");
        Emulator.open("Play menu");
        assertEquals("Count of musics (7)", title());
        Emulator.open("Play music");
        assertEquals(Arrays.asList("Alpha", "Beta", "Unknown", "Unknown", "Unknown", "Zeta"), Emulator.items());
    }

    @Test
    public void namesMergeExceptUnknownAndFiltersAndOrderPickTheRows() {
        reset();
        RecordDb people = open(new InterpreterRecordStore());
        int beta = people.insert(interpreter("Beta"));
        int alpha = people.insert(interpreter("Alpha"));
        assertEquals(alpha, people.insert(interpreter("Alpha")));
        // The name "Unknown" never merges, so each insert gets a new id.
        assertNotEquals(people.insert(interpreter("Unknown")), people.insert(interpreter("Unknown")));
        assertEquals("[Alpha, Beta, Unknown, Unknown]", people.findAll(null, true).toString());
        assertEquals("Alpha", people.load(alpha).toString());
        people.close();

        RecordDb albums = open(new AlbumStore());
        int one = albums.insert(new Track2("One", alpha));
        // An album merges only when both its name and its interpreter id match, so Beta's One gets
        // its own record.
        assertEquals(one, albums.insert(new Track2("One", alpha)));
        int oneOfBeta = albums.insert(new Track2("One", beta));
        assertNotEquals(one, oneOfBeta);
        assertNotEquals(albums.insert(new Track2("Unknown", alpha)), albums.insert(new Track2("Unknown", alpha)));
        albums.insert(new Track2("Abc", alpha));
        // The filter takes the interpreter id as a string and keeps Alpha's four albums.
        Vector<?> ofAlpha = albums.findAll(new AlbumIdFilter(String.valueOf(alpha)), true);
        assertEquals("[Abc, One, Unknown, Unknown]", ofAlpha.toString());
        assertEquals(one, ((Track2) ofAlpha.get(1)).getRecordId());
        albums.close();

        RecordDb musics = open(new MusicDatabase());
        int b = musics.insert(new Track3(one, "b", "file:///c/b.mp3"));
        musics.insert(new Track3(oneOfBeta, "c", "file:///c/c.mp3"));
        int a = musics.insert(new Track3(one, "a", "file:///c/a.mp3"));
        Vector<?> ofOne = musics.findAll(new IdFilter(one), true);
        // Rows come out in title order, so a precedes b although it was inserted later; c belongs
        // to Beta's One and is filtered out.
        assertEquals("[a, b]", ofOne.toString());
        assertEquals(a, ((Track3) ofOne.get(0)).getRecordId());
        assertEquals(b, ((Track3) ofOne.get(1)).getRecordId());
        musics.close();
    }

    @Test
    public void startRebuildsTheLibraryWithTheSameIds() throws Exception {
        reset();
        put("a1", "a2", "b1");
        Emulator.put("music/b1.mp3", "more/b1.mp3");
        tagged("more/x.mp3", "Fourth", "Alpha", "One");
        RecordDb dirs = open(new DirectoryDatabase());
        for (String dir : new String[] { "music", "more", "music" }) { // the second music is not stored
            dirs.insert(new DirEntry(0, "file:///c/" + dir + "/"));
        }
        dirs.close();
        scan("music");
        scan("more");
        List<String> before = library(true);
        // The 5 rows are a1, a2 and b1 from music, plus the b1 copy and x from more.
        assertEquals(5, before.size());

        run(() -> new MusicLibrary().clearDatabase());
        // The rows include ids and files, so clearDatabase has to rebuild from the stored
        // directories with the same record ids.
        assertEquals(before, library(true));
    }

    private static void reset() {
        for (String name : new String[] { "InterpretersDb", "AlbumsDb", "MusicsDb", "DirsDb" }) {
            try {
                // Deleting a store that does not exist throws, and that is ignored.
                RecordStore.deleteRecordStore(name);
            } catch (Exception e) {
                // not there
            }
        }
    }

    static void put(String... names) throws Exception {
        for (String name : names) {
            Emulator.put("music/" + name + ".mp3", "music/" + name + ".mp3");
        }
    }

    /** An MP3 file whose ID3v1 tag has the fields, written as ISO-8859-1. */
    static void tagged(String path, String title, String artist, String album) throws Exception {
        // Starts from a copy of a1 and rewrites its final 128 bytes, the ID3v1 tag.
        byte[] data = Files.readAllBytes(Emulator.put("music/a1.mp3", path).toPath());
        int tag = data.length - 128;
        // Keeps the "TAG" marker and clears the 90 bytes of title, artist and album, so shorter
        // fields end in zeros.
        Arrays.fill(data, tag + 3, tag + 93, (byte) 0);
        String[] fields = { title, artist, album };
        for (int i = 0; i < 3; i++) {
            byte[] text = fields[i].getBytes("ISO-8859-1");
            // The fields go to offsets 3, 33 and 63 within the tag; each must fit in 30 bytes of
            // ISO-8859-1.
            System.arraycopy(text, 0, data, tag + 3 + 30 * i, text.length);
        }
        Files.write(Emulator.root.toPath().resolve(path), data);
    }

    static void scan(String dir) {
        run(() -> new MusicLibrary().scan("file:///c/" + dir + "/"));
    }

    /** Each music as "title|interpreter|album", with its record id and file if asked, in title order. */
    private static List<String> library(boolean ids) {
        RecordDb musics = open(new MusicDatabase());
        RecordDb albums = open(new AlbumStore());
        RecordDb people = open(new InterpreterRecordStore());
        List<String> rows = new Vector<>();
        for (Object item : musics.findAll(null, true)) {
            // Each music is joined to its album, and each album to its interpreter; the records
            // print as their names.
            Track2 album = (Track2) albums.load(((Track3) item).getAlbumId());
            String id = ids ? ((Track3) item).getRecordId() + " " + ((Track3) item).getUrl() + "|" : "";
            rows.add(id + item + "|" + people.load(album.getInterpreterId()) + "|" + album);
        }
        musics.close();
        albums.close();
        people.close();
        return rows;
    }

    /** Runs the task on the toolkit thread and waits for it. */
    static void run(Runnable task) {
        Toolkit.getInstance().callSerially(task);
        Emulator.settle();
    }

    private static RecordDb open(RecordDb db) {
        db.open();
        return db;
    }

    private static int count(RecordDb db) {
        db.open();
        int count = db.getRecordCount();
        db.close();
        return count;
    }

    private static Interpreter interpreter(String name) {
        Interpreter interpreter = new Interpreter();
        interpreter.setName(name);
        return interpreter;
    }

    static String title() throws Exception {
        // Reads the current form's private title by reflection, because Scheduler has no getter
        // for it.
        Field field = Scheduler.class.getDeclaredField("title");
        field.setAccessible(true);
        return (String) field.get(Emulator.current());
    }
}
