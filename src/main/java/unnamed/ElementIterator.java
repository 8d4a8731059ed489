package unnamed;

/**
 * A forward-only iterator: check hasNext before next. There is no remove.
 */
public interface ElementIterator
{
	/**
	 * Check if iterator has next item
	 * @return	True if it does. False otherwise
	 */
	public boolean hasNext ();
	
	/**
	 * Get next object from collection
	 * @return	Next object
	 */
	public Object next ();
}
