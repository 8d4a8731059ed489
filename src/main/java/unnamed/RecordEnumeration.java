package unnamed;

/**
 * Walks a store's record ids; check hasMoreElements first, or nextRecordId throws past the end.
 */
public interface RecordEnumeration {

	/**
	 * Returns the recordId of the next record in this enumeration and moves the
	 * internal index to it.
	 * 
	 * @return The recordId of the next record in this enumeration
	 * @throws RecordEnumerationException if there are no more records
	 */
	public int nextRecordId() throws RecordEnumerationException;

	/**
	 * Returns true if there is a next record in this enumeration.
	 * 
	 * @return true if there is a next element available
	 */
	public boolean hasMoreElements();
}
