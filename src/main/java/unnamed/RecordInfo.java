/*
 * Public-field record of a title, a value, counters and sample and id arrays; it starts enabled.
 */
package unnamed;

public class RecordInfo
{

	public String title;
	public String value;

	public int count;
	public int index;
	public float samples[];
	public int ids[];
	public boolean enabled;

	public RecordInfo()
	{

		enabled = true;
	}
}
