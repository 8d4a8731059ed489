/*
 * Codec subclass carrying a title, an item Vector and margin and edge values that start at zero.
 * items is never created here, so it is null until assigned.
 */
package unnamed;

import java.util.Vector;

public class Section extends Codec
{

	public String title;
	public Vector items;
	private int marginLeft;
	private int marginTop;
	private int marginRight;
	private int marginBottom;
	protected int left;
	protected int top;
	protected int right;
	protected int bottom;
	private boolean selected;

	public Section()
	{
		marginLeft = 0;
		marginTop = 0;
		marginRight = 0;
		marginBottom = 0;

		left = 0;
		top = 0;
		right = 0;
		bottom = 0;
		selected = false;
	}
}
