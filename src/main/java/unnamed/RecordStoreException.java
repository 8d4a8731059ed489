/*
 * A plain checked exception with only the no-argument and message constructors that Exception
 * already offers.
 */
package unnamed;

/**
 * Thrown when a record store operation fails; the parent of the other record store exceptions.
 */
@SuppressWarnings("serial")
public class RecordStoreException extends Exception {

	/**
	 * Exception Constructor
	 */
	public RecordStoreException() {
		super();
	}

	/**
	 * Exception Constructor
	 * 
	 * @param message The message of this exception
	 */
	public RecordStoreException(String message) {
		super(message);
	}
}
