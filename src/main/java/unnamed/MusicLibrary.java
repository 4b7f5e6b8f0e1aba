package unnamed;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotFoundException;

/**
 * Fills "InterpretersDb", "AlbumsDb" and "MusicsDb" from the MP3 files in the directories kept in
 * "DirsDb" and their ID3v1 tags.
 */
public final class MusicLibrary {

    /** Size of the ID3v1 tag at the end of a file */
    private static final int TAG_SIZE = 128;

    /**
     * Deletes the interpreters, albums and musics and scans the stored directories again, in the
     * order they were added, so the musics get the same record ids as before.
     */
    public final void clearDatabase() {
        // DirsDb is kept, so the directory list survives and drives the rescan.
        deleteStore("InterpretersDb");
        deleteStore("AlbumsDb");
        deleteStore("MusicsDb");

        final DirectoryDatabase directories = new DirectoryDatabase();
        directories.open();
        final Vector entries = directories.findAll(null, true);
        directories.close();

        for (int i = 0; i < entries.size(); i++) {
            scan(((DirEntry) entries.elementAt(i)).getPath());
        }
    }

    /**
     * Stores every MP3 file directly in the directory: its interpreter, its album (keyed by the
     * interpreter id) and the track (keyed by the album id, with the file URL).
     * 
     * @param directoryUrl URL of the directory, ending with "/"
     * @return the count of stored musics
     */
    public final int scan(final String directoryUrl) {
        int count = 0;
        final RecordDb interpreters = new InterpreterRecordStore();
        final RecordDb albums = new AlbumStore();
        final RecordDb musics = new MusicDatabase();
        FileConnection directory = null;

        interpreters.open();
        albums.open();
        musics.open();
        try {
            directory = (FileConnection) Connector.open(directoryUrl, Connector.READ);
            final Enumeration files = directory.list();
            while (files.hasMoreElements()) {
                final String name = (String) files.nextElement();
                // directories end with "/", so they are skipped as well
                if (name.toLowerCase().endsWith(".mp3")) {
                    // Relies on directoryUrl ending with "/".
                    final String url = directoryUrl + name;
                    final Tag tag = readTag(url);

                    final Interpreter interpreter = new Interpreter();
                    interpreter.setName(tag.getArtist());
                    // The id insert returns is what the album record points at; the album id
                    // likewise for the track.
                    final int interpreterId = interpreters.insert(interpreter);
                    final int albumId = albums.insert(new Track2(tag.getAlbum(), interpreterId));
                    musics.insert(new Track3(albumId, tag.getTitle(), url));
                    count++;
                }
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        } catch (SecurityException ex) {
            ex.printStackTrace();
        } finally {
            // Runs even when opening or listing fails, so the stores are always closed.
            close(directory);
            interpreters.close();
            albums.close();
            musics.close();
        }
        return count;
    }

    /**
     * Reads the ID3v1 tag (the last 128 bytes: "TAG", title 30, artist 30, album 30). Without a
     * tag the fields are empty, which Tag turns into "Unknown".
     */
    private Tag readTag(final String url) {
        String title = "";
        String artist = "";
        String album = "";
        FileConnection file = null;
        DataInputStream in = null;

        try {
            file = (FileConnection) Connector.open(url, Connector.READ);
            // Files shorter than 128 bytes can hold no tag and keep empty fields. E.g. a 5000 byte
            // file skips 4872 bytes.
            long skip = file.fileSize() - TAG_SIZE;
            if (skip >= 0) {
                in = file.openDataInputStream();
                while (skip > 0) {
                    // skip may move less than asked, hence the loop; no progress at all ends it
                    // with EOFException instead of looping forever.
                    final long skipped = in.skip(skip);
                    if (skipped <= 0) {
                        throw new EOFException();
                    }
                    skip -= skipped;
                }
                final byte[] data = new byte[TAG_SIZE];
                in.readFully(data);
                if ((data[0] == 'T') && (data[1] == 'A') && (data[2] == 'G')) {
                    // Title, artist and album follow each other, 30 bytes each, after the 3 byte
                    // marker.
                    title = field(data, 3);
                    artist = field(data, 33);
                    album = field(data, 63);
                }
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        } catch (SecurityException ex) {
            ex.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ex) {
                }
            }
            close(file);
        }

        final Tag tag = new Tag();
        tag.setTitle(title);
        tag.setArtist(artist);
        tag.setAlbum(album);
        return tag;
    }

    /**
     * A 30 byte ID3v1 text field (ISO-8859-1), ending at the first NUL, trailing spaces trimmed.
     */
    private static String field(final byte[] data, final int offset) {
        int end = offset;
        // Stops at the first NUL or after 30 bytes.
        while ((end < offset + 30) && (data[end] != 0)) {
            end++;
        }
        // E.g. "Abc" followed by 27 spaces gives "Abc".
        while ((end > offset) && (data[end - 1] == ' ')) {
            end--;
        }
        final StringBuffer text = new StringBuffer();
        for (int i = offset; i < end; i++) {
            // Masking undoes Java's signed bytes: 0xE9 would else become -23 and a wrong char.
            text.append((char) (data[i] & 0xFF));
        }
        return text.toString();
    }

    private static void close(final FileConnection connection) {
        if (connection != null) {
            try {
                connection.close();
            } catch (IOException ex) {
            }
        }
    }

    /**
     * A missing store is no error; other failures are only printed.
     */
    private static void deleteStore(final String name) {
        try {
            RecordStore.deleteRecordStore(name);
        } catch (RecordStoreNotFoundException ex) {
            // nothing to clear
        } catch (RecordStoreException ex) {
            ex.printStackTrace();
        }
    }
}
