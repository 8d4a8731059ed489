package unnamed;

/**
 * Orders the records of an enumeration; RecordEnumerationImpl takes one but applies no ordering.
 */
public interface RecordComparator {
}
