/*
 * Adds the write callback to what DataSource already requires.
 */
package unnamed;

/**
 * Gets a request's reply: its bytes, or null when there is none, and the request's id.
 */
public interface ResponseHandler extends DataSource
{
	public void write (byte[] data, int id);
}
