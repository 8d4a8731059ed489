/*
 * Adapts a java.util.Enumeration to ElementIterator, with each call forwarded directly to it.
 */
package unnamed;

import java.util.Enumeration;

public class EnumerationIterator implements ElementIterator
{
	private Enumeration enumeration;
	
	public EnumerationIterator (Enumeration enumeration)
	{
		this.enumeration = enumeration;
	}

	@Override
	public boolean hasNext ()
	{
		return this.enumeration.hasMoreElements ();
	}

	@Override
	public Object next ()
	{
		// Past the end, nextElement throws NoSuchElementException.
		return this.enumeration.nextElement ();
	}
}
