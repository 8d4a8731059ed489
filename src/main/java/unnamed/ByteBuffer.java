/*
 * Adds a write(byte[]) that writes the whole array without OutputStream's checked IOException, and
 * an empty finish hook.
 */
package unnamed;

import java.io.ByteArrayOutputStream;

/**
 * Growable bytes whose writes throw no checked exceptions.
 */
public class ByteBuffer extends ByteArrayOutputStream
{
	public void write(byte[] bytes)
	{
		write(bytes, 0, bytes.length);
	}

	/**
	 * Ends a message. Everything written is already held, so nothing is pending.
	 */
	public void finish()
	{
	}
}
