/*
 * Stores album entries in a record store opened under the name AlbumsDb through the RecordDb base.
 * Each record holds a UTF name, interpreter id, picture id and the record's own id. insert first
 * searches by name and interpreter through findAlbumId, and appends a record only when there is no
 * match. findAll and load decode records back into Track2 objects, and update rewrites a record in
 * place using the id the item carries. Each method catches store and I/O errors itself, so callers
 * get a 0 or null value or a shorter list instead of an exception.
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
 * Record layout: UTF name, then int interpreter id, int picture id, int record id.
 */
public final class AlbumStore extends RecordDb {
   public AlbumStore() {
      super("AlbumsDb");
   }

   /**
    * Returns an existing id for a matching name and interpreter; otherwise appends a record. Returns 0
    * on failure.
    */
   public final int insert(Object item) {
      int id = 0;
      Track2 album = (Track2)item;

      try {
         // A nonzero result means an album with the same name and interpreter is already stored,
         // so its id is reused and nothing is written. findAlbumId skips the search for the name
         // Unknown, so each insert of such an album appends a new record.
         if((id = this.findAlbumId(album.getName(), album.getInterpreterId())) != 0) {
            return id;
         } else {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeUTF(album.getName());
            out.writeInt(album.getInterpreterId());
            out.writeInt(album.getPictureId());
            // The id is read before addRecord so it can be written into the record body. In MIDP,
            // addRecord gives the new record the id getNextRecordID returned, as long as no other
            // record is added in between.
            id = this.store.getNextRecordID();
            out.writeInt(id);
            byte[] data = bytes.toByteArray();
            this.store.addRecord(data, 0, data.length);
            bytes.close();
            out.close();
            return id;
         }
      } catch (RecordStoreNotOpenException e) {
         e.printStackTrace();
      } catch (RecordStoreFullException e) {
         e.printStackTrace();
      } catch (IOException e) {
         e.printStackTrace();
      } catch (RecordStoreException e) {
         e.printStackTrace();
      }

      return id;
   }

   /**
    * Scans every record in enumeration order, decoding only the leading name and interpreter id.
    * It returns the stored id of the first record matching both. It returns 0 when nothing
    * matches, when the name is Unknown, or when enumeration or reading throws.
    */
   private int findAlbumId(String name, int interpreterId) {
      int id = 0;
      if(!name.equals("Unknown")) {
         try {
            RecordEnumeration records = this.store.enumerateRecords(null, null, false);

            while(records.hasNextElement()) {
               byte[] data = records.nextRecord();
               DataInputStream in;
               String storedName = (in = new DataInputStream(new ByteArrayInputStream(data))).readUTF();
               int storedInterpreterId = in.readInt();
               if(name.equals(storedName) && interpreterId == storedInterpreterId) {
                  // Skips the picture id to reach the stored record id.
                  in.readInt();
                  return in.readInt();
               }

               in.close();
            }
         } catch (InvalidRecordIDException e) {
            e.printStackTrace();
         } catch (RecordStoreNotOpenException e) {
            e.printStackTrace();
         } catch (RecordStoreException e) {
            e.printStackTrace();
         } catch (IOException e) {
            ;
         }
      }

      return id;
   }

   /**
    * Decodes each record the filter accepts into a Track2. With sorted true the enumeration is
    * ordered by NameComparator; otherwise it keeps the store's enumeration order. An exception
    * ends the loop and returns the albums read so far. An empty Vector means either no match or an
    * early failure.
    */
   public final Vector findAll(RecordFilter filter, boolean sorted) {
      Vector albums = new Vector();

      try {
         RecordEnumeration records;
         if(sorted) {
            records = this.store.enumerateRecords(filter, new NameComparator(this), false);
         } else {
            records = this.store.enumerateRecords(filter, null, false);
         }

         while(records.hasNextElement()) {
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(records.nextRecord()));
            Track2 album;
            (album = new Track2()).setName(in.readUTF());
            album.setInterpreterId(in.readInt());
            album.setPictureId(in.readInt());
            // The fourth field is the stored record id.
            album.setRecordId(in.readInt());
            albums.addElement(album);
            in.close();
         }
      } catch (RecordStoreNotOpenException e) {
         ;
      } catch (InvalidRecordIDException e) {
         ;
      } catch (RecordStoreException e) {
         ;
      } catch (IOException e) {
         ;
      }

      return albums;
   }

   /**
    * Reads the record with the given id in the field order insert writes. It returns null if the
    * record cannot be fetched. If decoding stops partway, it returns a Track2 that has only the
    * fields read before the IOException.
    */
   public final Object load(int recordId) {
      Track2 album = null;

      try {
         byte[] data = this.store.getRecord(recordId);
         DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
         album = new Track2();
         album.setName(in.readUTF());
         album.setInterpreterId(in.readInt());
         album.setPictureId(in.readInt());
         album.setRecordId(in.readInt());
         in.close();
      } catch (RecordStoreNotOpenException e) {
         e.printStackTrace();
      } catch (InvalidRecordIDException e) {
         e.printStackTrace();
      } catch (RecordStoreException e) {
         e.printStackTrace();
      } catch (IOException e) {
         ;
      }

      return album;
   }

   /**
    * Rewrites the whole record in the same field order insert uses, so findAll and load can still
    * decode it, and writes the record id back as the fourth field.
    */
   public final void update(Object item) {
      try {
         Track2 album = (Track2)item;
         ByteArrayOutputStream bytes = new ByteArrayOutputStream();
         DataOutputStream out = new DataOutputStream(bytes);
         // The record id must come from a loaded or inserted record.
         int recordId = album.getRecordId();
         out.writeUTF(album.getName());
         out.writeInt(album.getInterpreterId());
         out.writeInt(album.getPictureId());
         out.writeInt(recordId);
         byte[] data = bytes.toByteArray();
         // setRecord replaces the bytes stored under that id. An id that names no record raises
         // InvalidRecordIDException, which is only printed.
         this.store.setRecord(recordId, data, 0, data.length);
         bytes.close();
         out.close();
      } catch (RecordStoreNotOpenException e) {
         e.printStackTrace();
      } catch (InvalidRecordIDException e) {
         e.printStackTrace();
      } catch (RecordStoreFullException e) {
         e.printStackTrace();
      } catch (RecordStoreException e) {
         e.printStackTrace();
      } catch (IOException e) {
         e.printStackTrace();
      }

   }
}
