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
 * Interpreter record store.
 */
public final class InterpreterRecordStore extends RecordDb {

    /**
     * Constructor.
     */
    public InterpreterRecordStore() {
        // All instances share the record store named "InterpretersDb".
        super("InterpretersDb");
    }

    /**
     * Stores the interpreter unless one with the same name exists.
     * @param objectItem the interpreter
     * @return the record id of the interpreter
     */
    public final int insert(final Object objectItem) {
        int id = 0;
        Interpreter item = (Interpreter)objectItem;

        try {
            // An id of 0 means not found, so a new record is added only when no record with the
            // same name exists.
            if ((id = this.findInterpreterId(item.getName())) == 0) {
                ByteArrayOutputStream by = new ByteArrayOutputStream();
                DataOutputStream out = new DataOutputStream(by);
                out.writeUTF(item.getName());

                // The record id is read before addRecord and written into the record itself, so it
                // must match the id addRecord assigns.
                id = this.store.getNextRecordID();
                out.writeInt(id);

                byte[] byteList = by.toByteArray();
                this.store.addRecord(byteList, 0, byteList.length);

                // Clear the streams
                by.close();
                out.close();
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

        // Returns 0 when writing fails, the same value used for not found.
        return id;
    }

    /**
     * Looks up the record id of an interpreter by name.
     * @param name
     * @return the id, or 0 if not found
     */
    private int findInterpreterId(final String name) {
        int id = 0;

        // "Unknown" is never looked up, so each write of it adds a new record.
        if (name.equals("Unknown")) {
            return id;
        }

        try {
            RecordEnumeration re = this.store.enumerateRecords(null, null, false);

            while (re.hasNextElement()) {
                    byte[] buffer = re.nextRecord();
                    DataInputStream in = new DataInputStream(new ByteArrayInputStream(buffer));

                    // Records are laid out as a UTF name followed by an int id; this read order
                    // must match insert.
                    if (name.equals(in.readUTF())) {
                        id = in.readInt();
                        // The stream is left open when a match breaks out of the loop.
                        break;
                    }
                    in.close();
                }
        } catch (InvalidRecordIDException ex) {
            ex.printStackTrace();
        } catch (RecordStoreNotOpenException ex) {
            ex.printStackTrace();
        } catch (RecordStoreException ex) {
            ex.printStackTrace();
        } catch (IOException ex) {
        }

        return id;
    }

    /**
     * Lists the interpreters matching the filter.
     * @param filter
     * @param sorted <code>true</code> to sort the result
     * @return 
     */
    public final Vector findAll(final RecordFilter filter, final boolean sorted) {
        Vector buffer = new Vector();
        RecordEnumeration re = null;

        try {
            if (sorted) {
                // Sorting is done with NameComparator only when sorted is true; otherwise the
                // order is the store's own.
                re = this.store.enumerateRecords(filter, new NameComparator(this), false);
            } else {
                re = this.store.enumerateRecords(filter, null, false);
            }

            while (re.hasNextElement()) {
                byte[] recordBuff = re.nextRecord();

                DataInputStream dataIn = new DataInputStream(new ByteArrayInputStream(recordBuff));
                Interpreter m = new Interpreter();

                // Reads the raw data
                m.setName(dataIn.readUTF());
                m.setId(dataIn.readInt());

                buffer.addElement(m);

                dataIn.close();
            }
        } catch (RecordStoreNotOpenException ex) {
        } catch (InvalidRecordIDException ex) {
        } catch (RecordStoreException ex) {
        } catch (IOException ex) {
        }

        // On any store or read error the records read so far are returned, with no sign of the
        // failure.
        return buffer;
    }

    /**
     * Loads the interpreter stored under the given record id.
     * @param id
     * @return 
     */
    public final Object load(final int id) {
        Interpreter item = null;

        try {
            // Returns null when the record is missing or the store is not open.
            byte[] recordBuff = this.store.getRecord(id);

            DataInputStream dataIn = new DataInputStream(new ByteArrayInputStream(recordBuff));
            item = new Interpreter();

            // Reads the raw data
            item.setName(dataIn.readUTF());
            item.setId(dataIn.readInt());

            dataIn.close();
        } catch (RecordStoreNotOpenException ex) {
            ex.printStackTrace();
        } catch (InvalidRecordIDException ex) {
            ex.printStackTrace();
        } catch (RecordStoreException ex) {
            ex.printStackTrace();
        } catch (IOException ex) {
        }

        return item;
    }

    public final void update(Object obj) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
