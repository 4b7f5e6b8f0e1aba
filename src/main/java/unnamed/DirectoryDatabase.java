/*
 * Stores directory entries in an RMS record store, one record per entry laid out as a long
 * modified time, a UTF path, an int id and a boolean directory flag. insert adds an entry only
 * after containsPath scans the existing records for the same path. findAll, load and update decode
 * or rewrite the same layout, so a change to it must be made in all four places. Store and stream
 * errors are caught inside each method rather than thrown, leaving 0, null or a shorter vector as
 * the result.
 */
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
 * Table of directories.
 * 
 */
public final class DirectoryDatabase extends RecordDb {

    /**
     * Create the instance.
     */
    public DirectoryDatabase() {
        // "DirsDb" names the record store managed by the RecordDb base, which supplies the store
        // field used in every method here.
        super("DirsDb");
    }

    /**
     * Add a new record to the database.
     * Do nothing when record already exists.
     * 
     * @param obj Directory entry
     */
    public final int insert(Object obj) {
        // Stays 0 when the path is already stored or when writing fails, so the result alone does
        // not separate those two cases.
        int id = 0;
        final DirEntry directory = (DirEntry) obj;
        
        // Duplicates are judged by path only; an entry with a stored path but another modified
        // time or flag is dropped.
        try {
            // insert only new entries
            if (containsPath(directory.getPath()) == false) {
            
                // create the output streams
                final ByteArrayOutputStream recordOutput = new ByteArrayOutputStream();
                final DataOutputStream dataOut = new DataOutputStream(recordOutput);

                // write all data
                dataOut.writeLong(directory.getModified());
                dataOut.writeUTF(directory.getPath());
                // The id is taken from getNextRecordID before addRecord and written into the
                // record, so the stored id equals the RMS record id that addRecord assigns; load
                // and update depend on that match.
                id = store.getNextRecordID();
                dataOut.writeInt(id);
                dataOut.writeBoolean(directory.isDirectory());

                // insert record into database table
                final byte[] record = recordOutput.toByteArray();
                // The id returned by addRecord is not kept; id already holds the value read from
                // getNextRecordID.
                store.addRecord(record, 0, record.length);

                // close all streams
                recordOutput.close();
                dataOut.close();
            }
        } catch (RecordStoreNotOpenException ex) {
            ex.printStackTrace();
        } catch (RecordStoreFullException ex) {
            ex.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        } catch (RecordStoreException ex) {
            ex.printStackTrace();
        }
        return id;
    }

    /**
     * Test whether database contains the path.
     * 
     * @param path The path
     * @return <code>true</code> when path is contained in database
     */
    private boolean containsPath(final String path) {

        // Any exception during the scan ends it and yields false, so insert then goes on to add
        // the entry.
        try {
            RecordEnumeration enumerator = null;
            DataInputStream dataIn = null;
            byte[] record = null;
            boolean contained = false;

            // get all records
            enumerator = store.enumerateRecords(null, null, false);
            while (enumerator.hasNextElement()) {

                // parse record (and get only path)
                record = enumerator.nextRecord();
                dataIn = new DataInputStream(new ByteArrayInputStream(record));
                // Skips the 8-byte modified time to reach the path; the id and flag after it are
                // never read.
                dataIn.readLong();
                final String recordPath = dataIn.readUTF();
                if (recordPath.equals(path) == true) {
                    contained = true;
                    // The scan stops at the first record with an equal path.
                    break;
                }
            }
            enumerator.destroy();
            return contained;

        } catch (InvalidRecordIDException ex) {
            ex.printStackTrace();
        } catch (RecordStoreNotOpenException ex) {
            ex.printStackTrace();
        } catch (RecordStoreException ex) {
            ex.printStackTrace();
        } catch (IOException ex) {
            // ignored
        }
        return false;
    }

    /**
     * Sorted, the entries come in order of addition (record id).
     * @see RecordDb#findAll
     */
    public final Vector findAll(final RecordFilter filter,
            final boolean sort) {
        final Vector entries = new Vector();
        RecordEnumeration enumerator = null;
        
        try {
            byte[] record = null;
            DataInputStream dataIn = null;
            DirEntry directory = null;

            // get all records
            enumerator = store.enumerateRecords(filter, null, false);
            while (enumerator.hasNextElement()) {

                record = enumerator.nextRecord();

                dataIn = new DataInputStream(new ByteArrayInputStream(record));
                // Reads must follow the write order in insert: long, UTF, int, boolean.
                directory = new DirEntry(dataIn.readLong(), dataIn.readUTF());
                directory.setId(dataIn.readInt());
                directory.setDirectory(dataIn.readBoolean());

                // RMS enumeration order is not guaranteed, so sorting places by record id
                int index = entries.size();
                // Insertion sort by id: records arriving with ids 5, 2, 9 give [5], then 2 moves
                // left past 5 for [2, 5], then 9 stays at the end for [2, 5, 9]. With sort false
                // the index stays at size and entries keep enumeration order.
                while (sort && index > 0
                        && ((DirEntry) entries.elementAt(index - 1)).getId() > directory.getId()) {
                    index--;
                }
                entries.insertElementAt(directory, index);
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
            // destroy runs in finally so the enumeration is released when a read fails too; in
            // that case the entries parsed so far are returned.
            if (enumerator != null) {
                enumerator.destroy();
            }
        }
        return entries;
    }

    /**
     * @see RecordDb#load(int)
     */
    public final Object load(int key) {
        DirEntry directory = null;

        try {
            // key is the RMS record id, the same value insert wrote into the record.
            final byte[] record = store.getRecord(key);

            final DataInputStream dataIn = new DataInputStream(new ByteArrayInputStream(record));
            directory = new DirEntry(dataIn.readLong(), dataIn.readUTF());
            directory.setId(dataIn.readInt());
            directory.setDirectory(dataIn.readBoolean());

            // close the stream
            dataIn.close();
        } catch (RecordStoreNotOpenException ex) {
            ex.printStackTrace();
        } catch (InvalidRecordIDException ex) {
            ex.printStackTrace();
        } catch (RecordStoreException ex) {
            ex.printStackTrace();
        } catch (IOException ex) {
            // ignored
        }
        // Null when the record cannot be fetched; if reading stops after the path, the entry is
        // returned with id and flag not set from the record.
        return directory;
    }

    /**
     * @see RecordDb#update
     */
    public final void update(Object obj) {
        final DirEntry directory = (DirEntry) obj;
        try {
            // create the output streams
            final ByteArrayOutputStream recordOutput = new ByteArrayOutputStream();
            final DataOutputStream dataOut = new DataOutputStream(recordOutput);
            
            // The entry's own id selects which record setRecord overwrites, so the entry must come
            // from load or findAll or carry the id that insert returned.
            int id = directory.getId();
            
            // write all data
            dataOut.writeLong(directory.getModified());
            dataOut.writeUTF(directory.getPath());
            // Writing the id back unchanged keeps the stored id equal to the record id for later
            // loads.
            dataOut.writeInt(id);
            dataOut.writeBoolean(directory.isDirectory());

            // get the serialized directory
            final byte[] record = recordOutput.toByteArray();

            // udpate record
            store.setRecord(id, record, 0, record.length);

            // close all streams
            recordOutput.close();
            dataOut.close();
        } catch (RecordStoreNotOpenException ex) {
            ex.printStackTrace();
        } catch (InvalidRecordIDException ex) {
            ex.printStackTrace();
        } catch (RecordStoreFullException ex) {
            ex.printStackTrace();
        } catch (RecordStoreException ex) {
            ex.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }
}
