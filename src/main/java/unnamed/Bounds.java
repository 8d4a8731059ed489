/*
 * Mutable rectangle with an index and an optional Section owner.
 */
package unnamed;

public class Bounds
{

	public int index;
	public float x;
	public float y;
	public float width;
	public float height;
	private Section owner;

	public Bounds()
	{

		index = 0;

		owner = null;

	}

	/**
	 * Anything that is not a Section, null included, leaves the owner as it was.
	 */
	public void setOwner(Object obj)
	{
		if (obj instanceof Section)
			owner = (Section)obj;
	}

}
