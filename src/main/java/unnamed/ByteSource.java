/*
 * Mirrors four InputStream calls; InputStreamAdapter forwards them to a real stream.
 */
package unnamed;

import java.io.IOException;

/**
 * A readable stream of bytes.
 */
public interface ByteSource
{
	int available() throws IOException;

	int read() throws IOException;

	int read(byte[] buffer) throws IOException;

	void close() throws IOException;
}
