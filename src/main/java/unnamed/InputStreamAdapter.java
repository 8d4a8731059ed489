/*
 * Forwards every ByteSource call unchanged to the wrapped stream, so read gives -1 at the end of
 * the stream and close closes the stream.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * A ByteSource over an InputStream.
 */
public class InputStreamAdapter implements ByteSource
{
	private InputStream in;

	public InputStreamAdapter(InputStream in)
	{
		this.in = in;
	}

	public int available() throws IOException
	{
		return in.available();
	}

	public int read() throws IOException
	{
		return in.read();
	}

	public int read(byte[] buffer) throws IOException
	{
		return in.read(buffer);
	}

	public void close() throws IOException
	{
		in.close();
	}
}
