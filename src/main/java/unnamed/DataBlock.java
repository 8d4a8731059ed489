/*
 * Container for a size and parallel int, float, double and byte arrays. Depth, capacity and stride
 * start at 3, 17 and 2, and only capacity can be read back.
 */
package unnamed;

public class DataBlock
{

	public int size;
	public int intValues[];
	public float floatValues[];
	public double doubleValues[];
	public double doubleValues2[];
	public byte byteValues[];
	private int depth;
	private int capacity;
	private int stride;

	public DataBlock()
	{
		depth = 3;
		capacity = 17;
		stride = 2;
	}

	public int getCapacity()
	{
		return capacity;
	}

	public void setDepth(int i)
	{
		depth = i;
	}

	public void setCapacity(int i)
	{
		capacity = i;
	}

	public void setStride(int i)
	{
		stride = i;
	}
}
