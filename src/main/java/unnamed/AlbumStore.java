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
 * Record layout: UTF name, then int number, int count, int record id.
 */
public final class AlbumStore extends RecordDb {
   public AlbumStore() {
      super("AlbumsDb");
   }

   /**
    * Returns an existing id for a matching name and number; otherwise appends a record. Returns 0
    * on failure.
    */
   public final int insert(Object item) {
      int id = 0;
      Track2 album = (Track2)item;

      try {
         if((id = this.findAlbumId(album.getName(), album.getTrackNumber())) != 0) {
            return id;
         } else {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeUTF(album.getName());
            out.writeInt(album.getTrackNumber());
            out.writeInt(album.getPlayCount());
            // The id is read before adding so the record can store its own id, which later updates
            // rely on.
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

   private int findAlbumId(String name, int trackNumber) {
      int id = 0;
      // The name "Unknown" never matches, so every such item gets a fresh record.
      if(!name.equals("Unknown")) {
         try {
            RecordEnumeration records = this.store.enumerateRecords(null, null, false);

            while(records.hasNextElement()) {
               byte[] data = records.nextRecord();
               DataInputStream in;
               String storedName = (in = new DataInputStream(new ByteArrayInputStream(data))).readUTF();
               int storedNumber = in.readInt();
               if(name.equals(storedName) && trackNumber == storedNumber) {
                  // Skips the count to reach the stored record id.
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
    * Errors are swallowed, so a failure returns whatever was read so far, possibly an empty
    * vector.
    */
   public final Vector findAll(RecordFilter filter, boolean sorted) {
      Vector albums = new Vector();

      try {
         RecordEnumeration records;
         if(sorted) {
            records = this.store.enumerateRecords(filter, new RecordComparator2(this), false);
         } else {
            records = this.store.enumerateRecords(filter, null, false);
         }

         while(records.hasNextElement()) {
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(records.nextRecord()));
            Track2 album;
            (album = new Track2()).setName(in.readUTF());
            album.setTrackNumber(in.readInt());
            album.setPlayCount(in.readInt());
            // The fourth field, the stored record id, is kept in the duration slot.
            album.setDuration(in.readInt());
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
    * Returns null if the record cannot be read.
    */
   public final Object load(int recordId) {
      Object album = null;

      try {
         byte[] data = this.store.getRecord(recordId);
         DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
         album = new Track2();
         ((Track2)album).setName(in.readUTF());
         ((Track2)album).setTrackNumber(in.readInt());
         ((Track2)album).setPlayCount(in.readInt());
         ((Track2)album).setDuration(in.readInt());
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

   public final void update(Object item) {
      try {
         Track2 album = (Track2)item;
         ByteArrayOutputStream bytes = new ByteArrayOutputStream();
         DataOutputStream out = new DataOutputStream(bytes);
         // The duration field holds the record id, so it must come from a loaded or inserted
         // record.
         int recordId = album.getDuration();
         out.writeUTF(album.getName());
         out.writeInt(album.getTrackNumber());
         out.writeInt(album.getPlayCount());
         out.writeInt(recordId);
         byte[] data = bytes.toByteArray();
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
