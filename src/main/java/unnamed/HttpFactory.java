/*
 * Chooses the Resource by URL prefix alone.
 */
package unnamed;

import java.io.IOException;

/**
 * Opens a Resource for a URL: http:// gives an HttpConnection, socket://host:port a
 * StreamConnection.
 */
public class HttpFactory {
	public static final int READ_WRITE = 3;

	public static Resource open(String url) throws IOException {
		// Uses READ_WRITE and no timeouts.
		return open(url, READ_WRITE, false);
	}

	public static Resource open(String url, int mode, boolean timeouts) throws IOException {
		if (url.startsWith("http://") || url.startsWith("https://"))
			return new HttpConnection(url, timeouts);
		if (url.startsWith("socket://"))
			return new StreamConnection(url);
		// Any other scheme, or a URL without a scheme, fails with IOException.
		throw new IOException("unsupported url " + url);
	}
}
