package unnamed;

/**
 * A RecordStoreException subtype, so catching the parent also catches this one.
 */
@SuppressWarnings("serial")
public class RecordStoreFullException extends RecordStoreException {

	/**
	 * Exception Constructor
	 */
	public RecordStoreFullException() {
		super();
	}

	/**
	 * Exception Constructor
	 * 
	 * @param message The message of this exception
	 */
	public RecordStoreFullException(String message) {
		super(message);
	}
}
