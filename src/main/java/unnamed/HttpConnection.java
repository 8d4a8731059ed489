/*
 * A thin wrapper over one HttpURLConnection. As with that class, the method and headers must be
 * set before the body or response is requested, because those calls connect.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * An HTTP request over HttpURLConnection: setRequestMethod, setRequestProperty, an optional
 * body through openOutputStream, then getResponseCode sends it.
 */
public class HttpConnection implements Resource {
	private final HttpURLConnection connection;

	HttpConnection(String url, boolean timeouts) throws IOException {
		connection = (HttpURLConnection) new URL(url).openConnection();
		// Without the flag, the platform's default timeouts apply.
		if (timeouts) {
			connection.setConnectTimeout(30000);
			connection.setReadTimeout(30000);
		}
	}

	public void setRequestMethod(String method) throws IOException {
		connection.setRequestMethod(method);
	}

	public void setRequestProperty(String key, String value) {
		connection.setRequestProperty(key, value);
	}

	public OutputStream openOutputStream() throws IOException {
		// setDoOutput must come before getOutputStream, which otherwise refuses to give a stream.
		connection.setDoOutput(true);
		return connection.getOutputStream();
	}

	public int getResponseCode() throws IOException {
		return connection.getResponseCode();
	}

	public long getContentLength() {
		// -1 when the server sends no length.
		return connection.getContentLengthLong();
	}

	public InputStream openInputStream() throws IOException {
		// For error status codes HttpURLConnection throws here instead of returning the body.
		return connection.getInputStream();
	}
}
