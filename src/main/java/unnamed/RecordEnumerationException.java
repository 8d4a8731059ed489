package unnamed;

/**
 * Thrown by nextRecordId when the enumeration has no further records.
 */
public class RecordEnumerationException extends RecordStoreException {

	/**
	 * Exception Constructor
	 */
	public RecordEnumerationException() {
		super();
	}

	/**
	 * Exception Constructor
	 * 
	 * @param message The message of this exception
	 */
	public RecordEnumerationException(String message) {
		super(message);
	}
}
