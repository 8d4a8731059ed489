package unnamed;

/**
 * Adds a write taking an array and a start offset. No length is passed.
 */
public interface ByteSink2 extends DataSource
{
	public void write (byte[] data, int offset);
}
