/*
 * Each store handle holds only its name and forwards every call with it to the shared
 * RecordStoreManager. open must come first, since it creates the store when allowed and counts it
 * as open; close gives that count back. Writes pass a fresh copy of the caller's slice, so later
 * changes to the caller's array do not reach the stored record.
 */
package unnamed;

/**
 * A named J2ME-style record store kept in SQLite through RecordStoreManager; record ids start at 1.
 */
public class RecordStore {

	private final String name;

	private RecordStore(String name) {
		this.name = name;
	}

	/**
	 * Opens the named store, creating it when create is true.
	 * 
	 * @throws RecordStoreNotFoundException if it does not exist and create is false
	 */
	public static RecordStore open(String name, boolean create) throws RecordStoreException {
		RecordStoreManager.getInstance().openStore(name, create);
		return new RecordStore(name);
	}

	public String getName() {
		return name;
	}

	/**
	 * Stores numBytes of data from offset as a new record and returns its id.
	 */
	public int addRecord(byte[] data, int offset, int numBytes) throws RecordStoreException {
		return RecordStoreManager.getInstance().addRecord(name, copy(data, offset, numBytes));
	}

	public void setRecord(int recordId, byte[] data, int offset, int numBytes) throws RecordStoreException {
		RecordStoreManager.getInstance().setRecord(name, recordId, copy(data, offset, numBytes));
	}

	public byte[] getRecord(int recordId) throws RecordStoreException {
		byte[] bytes = RecordStoreManager.getInstance().getRecordBytes(name, recordId);
		if (bytes == null) {
			throw new InvalidRecordIdException("No record " + recordId + " in " + name);
		}
		return bytes;
	}

	public RecordEnumeration enumerateRecords(RecordFilter filter, RecordComparator comparator, boolean keepUpdated) {
		return new RecordEnumerationImpl(this, filter, comparator, keepUpdated);
	}

	public void close() {
		RecordStoreManager.getInstance().closeStore();
	}

	/**
	 * Copies exactly numBytes from offset: offset 2 and numBytes 3 of a 6-byte array give its
	 * bytes 2 to 4. A negative count or a range past the end throws before the database is
	 * touched.
	 */
	private static byte[] copy(byte[] data, int offset, int numBytes) {
		byte[] bytes = new byte[numBytes];
		System.arraycopy(data, offset, bytes, 0, numBytes);
		return bytes;
	}
}
