package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordFilter;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;
import javax.microedition.rms.RecordStoreNotOpenException;

/**
 * Tracks table class.
 * 
 */
public final class MusicDatabase extends RecordDb {

    /**
     * Create the instance.
     */
    public MusicDatabase() {
        // Records live in the record store named "MusicsDb".
        super("MusicsDb");
    }

    /**
     * Add a new record to the database.
     * 
     * @param obj Music track.
     */
    public final int insert(Object obj) {
        // Returns the new record id, or 0 if any store or stream error occurs.
        final Track3 track = (Track3) obj;
        int id = 0;
        try {
            final ByteArrayOutputStream recordOutput = new ByteArrayOutputStream();
            final DataOutputStream dataOut = new DataOutputStream(recordOutput);

            // Layout: int album id, UTF title, UTF URL, int record id, int track number.
            // TitleComparator and IdFilter read the leading int id and the title.
            dataOut.writeInt(track.getAlbumId()); // album id
            dataOut.writeUTF(track.getTitle()); // title
            dataOut.writeUTF(track.getUrl()); // URL

            dataOut.writeInt(store.getNextRecordID()); // next record id
            dataOut.writeInt(track.getTrackNumber()); // album track number

            final byte[] record = recordOutput.toByteArray();
            // add record
            id = store.addRecord(record, 0, record.length);
            // close the stream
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
     * @see RecordDb#findAll
     */
    public final Vector findAll(final RecordFilter filter,
            final boolean sort) {

        Vector entries = new Vector();
        RecordEnumeration enumerator = null;

        try {
            byte[] record = null;
            DataInputStream dataIn = null;
            Track3 track = null;

            // get all records
            if (sort == true) {
                enumerator = store.enumerateRecords(
                    filter, new TitleComparator(this), false);
            } else {
                enumerator = store.enumerateRecords(filter, null, false);
            }

            track = null;
            while (enumerator.hasNextElement()) {
                record = enumerator.nextRecord();

                dataIn = new DataInputStream(new ByteArrayInputStream(record));
                track = new Track3();
                track.setAlbumId(dataIn.readInt());
                track.setTitle(dataIn.readUTF());
                track.setUrl(dataIn.readUTF());
                track.setRecordId(dataIn.readInt());
                track.setTrackNumber(dataIn.readInt());

                entries.addElement(track);
                dataIn.close();
            }
        } catch (RecordStoreNotOpenException ex) {
            // ignored
        } catch (InvalidRecordIDException ex) {
            // ignored
        } catch (RecordStoreException ex) {
            // ignored
        } catch (IOException ex) {
            // ignored
        } finally {
            if (enumerator != null) {
                enumerator.destroy();
            }
        }
        // Errors are swallowed, so an empty or partial vector can hide a failure.
        return entries;
    }

    /**
     * @see RecordDb#load(int)
     */
    public final Object load(int id) {
        // An unknown id returns null without printing anything.
        Track3 track = null;
        
        try {
            final byte[] record = store.getRecord(id); // get the record

            // parse the record
            final DataInputStream dataIn = new DataInputStream(new ByteArrayInputStream(record));
            track = new Track3();
            track.setAlbumId(dataIn.readInt());
            track.setTitle(dataIn.readUTF());
            track.setUrl(dataIn.readUTF());
            track.setRecordId(dataIn.readInt());
            track.setTrackNumber(dataIn.readInt());

            // close the stream
            dataIn.close();
        } catch (RecordStoreNotOpenException ex) {
            ex.printStackTrace();
        } catch (InvalidRecordIDException ex) {
            // nothing
        } catch (RecordStoreException ex) {
            ex.printStackTrace();
        } catch (IOException ex) {
            // ignored
        }
        return track;
    }

    /**
     * @see RecordDb#update
     */
    public final void update(Object obj) {
        // Always throws; tracks can only be inserted, never rewritten.
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Get all file URLs, ordered by track title.
     * 
     * @param filter The filter
     * @return The vector of file URLs.
     */
    public final Vector findUrls(final RecordFilter filter) {
        // One URL per record, with repeats kept, in title order.
        final Vector tracknames = new Vector();
        RecordEnumeration enumerator = null;
        
        try {
            byte[] record = null;
            DataInputStream dataIn = null;
            String name = null;

            // get all records
            enumerator = store.enumerateRecords(
                filter, new TitleComparator(this), false);
            name = null;
            while (enumerator.hasNextElement()) {

                // parse record and get only the URL
                record = enumerator.nextRecord();

                dataIn = new DataInputStream(new ByteArrayInputStream(record));

                // skip id and title
                dataIn.readInt();
                dataIn.readUTF();

                // add the URL to the array list
                name = dataIn.readUTF();
                tracknames.addElement(name);
                // close the stream
                dataIn.close();
            }
        } catch (RecordStoreNotOpenException ex) {
            // ignored
        } catch (InvalidRecordIDException ex) {
            // ignored
        } catch (RecordStoreException ex) {
            // ignored
        } catch (IOException ex) {
            // ignored
        } finally {
            if (enumerator != null) {
                enumerator.destroy();
            }
        }
        return tracknames;
    }
}
