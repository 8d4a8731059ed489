package unnamed;

/**
 * Decides, from a record's raw bytes, whether an enumeration keeps it.
 */
public interface RecordFilter {

	/**
	 * Returns true if the specified record should be included in the enumeration.
	 * 
	 * @param candidate The record to be tested.
	 * @return true if the record matches the filter.
	 */
	public boolean matches(byte[] candidate);
}
