/*
 * SQLiteOpenHelper that creates the record-store schema on first open. One table holds a row per
 * store with its counters and flags; the other holds a row per record with its bytes, its record
 * number and the key of its store. The owning RecordStoreManager is kept in a package-visible
 * field. onUpgrade leaves the existing tables as they are.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final class RecordStoreDbHelper extends SQLiteOpenHelper {

	final RecordStoreManager owner;

	RecordStoreDbHelper(RecordStoreManager owner, Context context, String dbName, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, dbName, factory, version);
		this.owner = owner;
	}

	// Creates the recordstore table and the record table, whose
	// recordstore_fk refers to recordstore.recordstore_pk.
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.beginTransaction();
		db.execSQL(
			"CREATE TABLE recordstore (" +
			"recordstore_pk INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT," +
			"name VARCHAR(30) NOT NULL," +
			"current_size INT DEFAULT 0," +
			"nextId INT DEFAULT 1," +
			"auth_mode INT DEFAULT 0," +
			"writeable TINYINT(1) DEFAULT 0," +
			"version INT DEFAULT 0," +
			"number_of_records INT DEFAULT 0," +
			"timestamp INT DEFAULT 0" +
			");");
		db.execSQL(
			"CREATE TABLE record (" +
			"record_pk INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT," +
			"recordstore_fk INT NOT NULL," +
			"bytes BLOB," +
			"record_number INT NOT NULL" +
			");");
		// Marks the nested transaction for commit; without it endTransaction would roll back both
		// CREATE TABLE statements.
		db.setTransactionSuccessful();
		db.endTransaction();
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

}
