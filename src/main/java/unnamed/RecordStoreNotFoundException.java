package unnamed;

/**
 * A RecordStoreException subtype, so catching the parent also catches this one.
 */
public class RecordStoreNotFoundException extends RecordStoreException {

	/**
	 * Exception Constructor
	 */
	public RecordStoreNotFoundException() {
		super();
	}

	/**
	 * Exception Constructor
	 * 
	 * @param message The message of this exception
	 */
	public RecordStoreNotFoundException(String message) {
		super(message);
	}
}
