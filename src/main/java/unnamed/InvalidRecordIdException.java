package unnamed;

/**
 * A RecordStoreException subtype, so catching the parent also catches this one.
 */
@SuppressWarnings("serial")
public class InvalidRecordIdException extends RecordStoreException {

	/**
	 * Exception Constructor
	 */
	public InvalidRecordIdException() {
		super();
	}

	/**
	 * Exception Constructor
	 * 
	 * @param message The message of the exception
	 */
	public InvalidRecordIdException(String message) {
		super(message);
	}
}
