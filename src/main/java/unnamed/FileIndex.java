package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordFilter;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;
import javax.microedition.rms.RecordStoreNotOpenException;

/**
 * Playlist: the record store named after it. Record layout: int music record id ({@link Row}).
 */
public final class FileIndex extends RecordDb {

    /**
     * Create the instance.
     * @param playlistName name of the playlist, the record store name
     */
    public FileIndex(final String playlistName) {
        // The store takes the playlist's name, so RMS's 1 to 32 character limit on store names
        // applies.
        super(playlistName);
    }

    /**
     * Adds a row at the end of the playlist.
     * @param obj the {@link Row}
     * @return the record id of the row, 0 on failure
     */
    public final int insert(final Object obj) {
        int id = 0;
        try {
            final ByteArrayOutputStream recordOutput = new ByteArrayOutputStream();
            final DataOutputStream dataOut = new DataOutputStream(recordOutput);
            // obj must be a Row, else ClassCastException; only its 4-byte record id is stored.
            dataOut.writeInt(((Row) obj).getRecordId());

            final byte[] record = recordOutput.toByteArray();
            // RMS record ids start at 1, so the 0 returned on failure can never be a real id.
            id = store.addRecord(record, 0, record.length);

            recordOutput.close();
            dataOut.close();
        } catch (RecordStoreNotOpenException ex) {
            ex.printStackTrace();
        } catch (RecordStoreFullException ex) {
            ex.printStackTrace();
        } catch (RecordStoreException ex) {
            ex.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return id;
    }

    /**
     * Rows come in order of addition whether sorted or not: RMS enumeration order is not
     * guaranteed, so the rows are read by ascending record id.
     * @see RecordDb#findAll
     */
    public final Vector findAll(final RecordFilter filter, final boolean sort) {
        final Vector rows = new Vector();
        try {
            // Ids 1 to getNextRecordID() - 1 cover every record ever added; deleted ones throw and
            // are skipped, so rows come out in order of addition.
            final int nextId = store.getNextRecordID();
            for (int id = 1; id < nextId; id++) {
                try {
                    final byte[] record = store.getRecord(id);
                    // The filter sees the raw record bytes, the int id at the start.
                    if ((filter == null) || filter.matches(record)) {
                        // A record too short for an int throws IOException, which ends the whole
                        // scan; later rows are not returned.
                        rows.addElement(read(record));
                    }
                } catch (InvalidRecordIDException ex) {
                    // deleted row
                }
            }
        } catch (RecordStoreNotOpenException ex) {
            // ignored
        } catch (RecordStoreException ex) {
            // ignored
        } catch (IOException ex) {
            // ignored
        }
        // On a store error the rows read so far are returned, possibly none.
        return rows;
    }

    /**
     * @see RecordDb#load(int)
     */
    public final Object load(final int id) {
        try {
            return read(store.getRecord(id));
        } catch (RecordStoreNotOpenException ex) {
            ex.printStackTrace();
        } catch (InvalidRecordIDException ex) {
            // unknown id
        } catch (RecordStoreException ex) {
            ex.printStackTrace();
        } catch (IOException ex) {
            // ignored
        }
        // An unknown id or an unreadable record gives null.
        return null;
    }

    /**
     * Rows are only added; this method always throws.
     */
    public final void update(final Object obj) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    private Row read(final byte[] record) throws IOException {
        final DataInputStream dataIn = new DataInputStream(new ByteArrayInputStream(record));
        // Reads the first 4 bytes as the music record id; any later bytes are ignored.
        final Row row = new Row(dataIn.readInt());
        dataIn.close();
        return row;
    }
}
