/*
 * Stores are rows of the recordstore table found by name. Records are rows of the record table
 * tied to a store's key and numbered from that store's nextId column. Every method looks the key
 * up by name again and runs synchronized on the one instance. openStore and closeStore keep a
 * count of handles; when it reaches zero the helper is closed and the singleton dropped, so the
 * next getInstance builds a new manager and helper.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Keeps the record stores in one SQLite database (schema in RecordStoreDbHelper). The database is
 * closed when the last open store is closed; the next open starts afresh.
 */
public class RecordStoreManager {

	private static final String DB_NAME = "recordstore.db";
	private static RecordStoreManager instance;

	private final RecordStoreDbHelper helper;
	private int openStores;

	private RecordStoreManager() {
		helper = new RecordStoreDbHelper(this, AppContext.getContext(), DB_NAME, null, 1);
	}

	public static synchronized RecordStoreManager getInstance() {
		if (instance == null) {
			instance = new RecordStoreManager();
		}
		return instance;
	}

	synchronized void openStore(String name, boolean create) throws RecordStoreNotFoundException {
		if (storeKey(name) < 0) {
			if (!create) {
				throw new RecordStoreNotFoundException(name);
			}
			ContentValues values = new ContentValues();
			values.put("name", name);
			db().insert("recordstore", null, values);
		}
		// Counted only once the store exists, so a not-found failure leaves the count as it was.
		openStores++;
	}

	synchronized void closeStore() {
		// Decrements first: with one store open, the count goes from 1 to 0 and the database
		// closes.
		if (--openStores <= 0) {
			helper.close();
			instance = null;
		}
	}

	/**
	 * Returns the ids of the named store's records in ascending order.
	 */
	public synchronized int[] getRecordIds(String store) {
		// An unknown store gives key -1, which matches no row, so the result is an empty array.
		Cursor cursor = db().rawQuery("SELECT record_number FROM record WHERE recordstore_fk = ? ORDER BY record_number",
				new String[] { String.valueOf(storeKey(store)) });
		try {
			int[] ids = new int[cursor.getCount()];
			for (int i = 0; cursor.moveToNext(); i++) {
				ids[i] = cursor.getInt(0);
			}
			return ids;
		} finally {
			cursor.close();
		}
	}

	/**
	 * Returns the bytes of the record, or null when the store holds no such id.
	 */
	public synchronized byte[] getRecordBytes(String store, int id) {
		Cursor cursor = db().rawQuery("SELECT bytes FROM record WHERE recordstore_fk = ? AND record_number = ?",
				new String[] { String.valueOf(storeKey(store)), String.valueOf(id) });
		try {
			return cursor.moveToFirst() ? cursor.getBlob(0) : null;
		} finally {
			cursor.close();
		}
	}

	synchronized int addRecord(String store, byte[] bytes) {
		SQLiteDatabase db = db();
		long key = storeKey(store);
		// Reading nextId, inserting the record and raising nextId share one transaction. A failure
		// before setTransactionSuccessful rolls all of it back, so the id is not used up.
		db.beginTransaction();
		try {
			Cursor cursor = db.rawQuery("SELECT nextId FROM recordstore WHERE recordstore_pk = ?",
					new String[] { String.valueOf(key) });
			int id;
			try {
				cursor.moveToFirst();
				id = cursor.getInt(0);
			} finally {
				cursor.close();
			}
			ContentValues values = new ContentValues();
			values.put("recordstore_fk", key);
			values.put("bytes", bytes);
			values.put("record_number", id);
			db.insert("record", null, values);
			// nextId 5 gives this record id 5 and leaves 6 for the next add; the store's record
			// count rises by one with it.
			db.execSQL("UPDATE recordstore SET nextId = ?, number_of_records = number_of_records + 1 WHERE recordstore_pk = ?",
					new Object[] { id + 1, key });
			db.setTransactionSuccessful();
			return id;
		} finally {
			db.endTransaction();
		}
	}

	synchronized void setRecord(String store, int id, byte[] bytes) throws InvalidRecordIdException {
		ContentValues values = new ContentValues();
		values.put("bytes", bytes);
		// update returns the number of rows changed, and 0 means the store has no record with that
		// id.
		if (db().update("record", values, "recordstore_fk = ? AND record_number = ?",
				new String[] { String.valueOf(storeKey(store)), String.valueOf(id) }) == 0) {
			throw new InvalidRecordIdException("No record " + id + " in " + store);
		}
	}

	private long storeKey(String name) {
		Cursor cursor = db().rawQuery("SELECT recordstore_pk FROM recordstore WHERE name = ?", new String[] { name });
		try {
			return cursor.moveToFirst() ? cursor.getLong(0) : -1;
		} finally {
			cursor.close();
		}
	}

	private SQLiteDatabase db() {
		return helper.getWritableDatabase();
	}
}
