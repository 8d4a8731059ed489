/*
 * Shared constants for reading rate broker replies.
 */
package unnamed;

public class Constants {
	/** column type byte that ends the column list of a rate broker reply */
	public static final byte COLUMN_END = 0;
}
