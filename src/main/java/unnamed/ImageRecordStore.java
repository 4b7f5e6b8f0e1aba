/*
 * Stores picture entries as records of the ImagesDb store. insert serializes a ListEntry's label
 * and icon pixels, findAll lists entries with index and label only, and load rebuilds one entry
 * with its icon. The store must be opened through the RecordDb base before these calls. Failures
 * are swallowed, so callers see 0, an empty or shorter list, or null instead of an exception.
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

public final class ImageRecordStore extends RecordDb {

    public ImageRecordStore() {
        super("ImagesDb");
    }

    /**
     * Ulozi prvek s obrazkem do databaze.
     * @param obj instance prvku souboru
     * @return id zaznamu
     */

    public final int insert(Object obj) {
        // Record layout: id int, label as UTF, pixel count int, then each pixel as an int.
        // findAll and load read the fields back in this order.
        ListEntry entry = (ListEntry) obj;
        int recordId = 0;
        // stream for serialization
        ByteArrayOutputStream baos = null;
        DataOutputStream dos = null;
        Icon icon = entry.getValue();
        int[] pixels = icon.getPixels();
        try {
            baos = new ByteArrayOutputStream();
            dos = new DataOutputStream(baos);
            // The first int is the id the store will give the next added record. It is read just
            // before addRecord, so the stored index matches the returned record id as long as
            // nothing else adds a record in between.
            dos.writeInt(this.store.getNextRecordID());
            // label
            dos.writeUTF(entry.getLabel());
            dos.writeInt(pixels.length);
            for (int i = 0; i < pixels.length; i++) {
                dos.writeInt(pixels[i]);
            }
            //write
            byte[] b = baos.toByteArray();
            recordId = this.store.addRecord(b, 0, b.length);
            // flush and close
            baos.close();
            dos.flush();
            dos.close();
        } catch (RecordStoreNotOpenException ex) {
            ex.printStackTrace();
        } catch (RecordStoreFullException ex) {
            ex.printStackTrace();
        } catch (RecordStoreException ex) {
            ex.printStackTrace();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
        // A result of 0 means the write failed, since record store ids start at 1.
        return recordId;
    }

    /**
     * Vrati seznam zaznamu databaze v listingu.
     */
    public final Vector findAll(RecordFilter matcher, boolean sorted) {
        Vector list = new Vector();
        try {
            // enum records
            RecordEnumeration en = this.store.enumerateRecords(matcher, null, false);
            while (en.hasNextElement()) {
                // create entry by record
                byte[] b = en.nextRecord();
                DataInputStream dis = new DataInputStream(new ByteArrayInputStream(b));
                ListEntry entry = new ListEntry();
                entry.setIndex(dis.readInt());
                // Reading stops after the label, so pixels are not decoded when listing.
                entry.setLabel(dis.readUTF());
                list.addElement(entry);
                dis.close();
            }
        } catch (RecordStoreNotOpenException ex) {
        } catch (InvalidRecordIDException irie) {
        } catch (RecordStoreException ex) {
        } catch (IOException ioe) {
        }
        // An error partway through the enumeration returns the entries read so far.
        return list;
    }

    /**
     * Vrati objekt souboru podle indexu.
     */

    public final Object load(int recordId) {
        Object record = null;
        try {
            byte[] buffer = this.store.getRecord(recordId);
            // create row
            DataInputStream dis = new DataInputStream(new ByteArrayInputStream(buffer));
            ListEntry entry = new ListEntry();
            // The entry becomes the result before any reading, so a stream error returns a partly
            // filled entry, while a missing record returns null.
            record = entry;
            entry.setIndex(dis.readInt());
            entry.setLabel(dis.readUTF());
            int length = dis.readInt();
            // The buffer always holds ArtCache.SIZE squared pixels; a stored count below that
            // leaves the remaining pixels at 0.
            int[] pixels = new int[ArtCache.SIZE * ArtCache.SIZE];
            for (int i = 0; i < length; i++) {
                pixels[i] = dis.readInt();
            }
            entry.setValue(Icon.create(pixels, ArtCache.SIZE, ArtCache.SIZE));
            dis.close();
        } catch (RecordStoreNotOpenException ex) {
            ex.printStackTrace();
        } catch (InvalidRecordIDException irie) {
        } catch (RecordStoreException ex) {
            ex.printStackTrace();
        } catch (IOException ioe) {
        }
        return record;
    }

    /**
     * Records are written through insert; this method always throws.
     */
    public final void update(Object record) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
