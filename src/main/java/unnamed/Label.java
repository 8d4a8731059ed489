/*
 * Holds a mutable name; count is a static field shared by all instances.
 */
package unnamed;

public class Label
{

	public static int count = 0;
	private String name;

	public Label(String s)
	{
		setName(s);
	}

	public String getName()
	{
		return name;
	}

	public void setName(String s)
	{
		name = s;
	}

}
