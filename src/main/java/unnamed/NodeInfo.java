/*
 * Public-field record of a total, an index, two coordinates and an item list that starts empty.
 */
package unnamed;

import java.util.Vector;

public class NodeInfo
{

	public int total;
	public int firstIndex;
	public int x2;
	public int y2;
	public Vector items;

	public NodeInfo()
	{

		items = new Vector();
	}
}
