/*
 * Named Codec entry with a list of children and layout values.
 */
package unnamed;

import java.util.Vector;

public class ItemInfo extends Codec
{

	private String name;
	public Vector children;
	private int width;
	private int mode2;
	private double weight;
	private ItemOwner owner;

	private boolean flagged;
	private boolean hidden;
	private float scale2;

	public ItemInfo()
	{
		children = new Vector();
		width = 0;
		mode2 = 0;
		weight = 0.0D;
		owner = null;

		flagged = false;
		hidden = false;
		scale2 = 0.0F;
	}

	public void setMode(int i)
	{
		// Modes 0 and 1 clear flagged; every other mode sets it.
		mode2 = i;
		if (mode2 == 0 || mode2 == 1)
			flagged = false;
		else
			flagged = true;
	}

	public void setName(String s)
	{
		name = s;
	}

	public Vector getChildren()
	{
		// Returns the live Vector, so changes made by the caller change this item.
		return children;
	}

	public String getName()
	{
		return name;
	}
}
