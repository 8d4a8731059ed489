package unnamed;

/**
 * Receives callbacks after a record is added to or changed in a RecordStore, with that record's
 * id.
 */
public interface RecordStoreListener {

	/**
	 * Called when a record has been added to a {@code RecordStore}.
	 * 
	 * @param recordStore The {@link RecordStore} that has been changed
	 * @param recordId The recordId for the new record in recordStore
	 */
	public void onRecordAdded(RecordStore recordStore, int recordId);

	/**
	 * Called when a record has been changed in a {@code RecordStore}.
	 * 
	 * @param recordStore The {@link RecordStore} that has been changed
	 * @param recordId The recordId for the changed record in recordStore.
	 */
	public void onRecordChanged(RecordStore recordStore, int recordId);
}
