/*
 * Connects in the constructor, so a failed connect fails creation, and hands out that one socket's
 * own streams.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

/**
 * A TCP connection for socket://host:port.
 */
public class StreamConnection implements Resource {
	private final Socket socket;

	StreamConnection(String url) throws IOException {
		String address = url.substring("socket://".length());
		int colon = address.lastIndexOf(':');
		socket = new Socket(address.substring(0, colon), Integer.parseInt(address.substring(colon + 1)));
	}

	public InputStream openInputStream() throws IOException {
		return socket.getInputStream();
	}

	public OutputStream openOutputStream() throws IOException {
		return socket.getOutputStream();
	}
}
