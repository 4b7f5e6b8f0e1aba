/*
 * Abstract base over one named RMS record store: subclasses supply insert, findAll, load and
 * update, while this class opens, closes, counts and deletes records by id. open creates the store
 * if it is missing, and every other call expects open to have succeeded first. Failures are
 * printed or silently ignored rather than thrown. listStores returns the device's record-store
 * names except the five reserved ones.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordFilter;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;
import javax.microedition.rms.RecordStoreNotFoundException;
import javax.microedition.rms.RecordStoreNotOpenException;

public abstract class RecordDb {
	protected RecordStore store = null;

	private String storeName;

	/**
	 * Names that listStores leaves out of its result.
	 */
	private static final String[] reservedNames = { "InterpretersDb",
			"AlbumsDb", "MusicsDb", "DirsDb", "ImagesDb" };

	public RecordDb(String storeName) {
		this.storeName = storeName;
	}

	public final void open() {
		try {
			this.store = RecordStore.openRecordStore(this.storeName, true);
		} catch (RecordStoreFullException e) {
			e.printStackTrace();
		} catch (RecordStoreNotFoundException e) {
			e.printStackTrace();
		} catch (RecordStoreException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Errors on close are swallowed without output.
	 */
	public final void close() {
		try {
			this.store.closeRecordStore();
		} catch (RecordStoreNotOpenException e) {
		} catch (RecordStoreException e) {
		}
	}

	public final void deleteRecord(int recordId) {
		try {
			this.store.deleteRecord(recordId);
		} catch (RecordStoreNotOpenException e) {
			e.printStackTrace();
		} catch (InvalidRecordIDException e) {
			e.printStackTrace();
		} catch (RecordStoreException e) {
			e.printStackTrace();
		}
	}

	public abstract int insert(Object record);

	public abstract Vector findAll(RecordFilter filter,
			boolean sorted);

	public abstract Object load(int recordId);

	public abstract void update(Object record);

	public static Vector listStores() {
		Vector stores = new Vector();
		String[] names;
		// listRecordStores returns null when the suite has no stores, which yields an empty Vector
		// here.
		if ((names = RecordStore.listRecordStores()) != null)
			for (int i = 0; i < names.length; i++)
				if ((!names[i].equals(reservedNames[0]))
						&& (!names[i].equals(reservedNames[1]))
						&& (!names[i].equals(reservedNames[2]))
						&& (!names[i].equals(reservedNames[3]))
						&& (!names[i].equals(reservedNames[4])))
					stores.addElement(names[i]);
		return stores;
	}

	public Vector enumerateAll(RecordFilter filter) {
		return null;
	}

	/**
	 * Reports 0 when the store is not open.
	 */
	public final int getRecordCount() {
		try {
			return this.store.getNumRecords();
		} catch (RecordStoreNotOpenException e) {
		}
		return 0;
	}
}
