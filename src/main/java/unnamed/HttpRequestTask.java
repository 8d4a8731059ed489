/*
 * Performs one HTTP exchange for RequestQueue and reports the result to a ResponseHandler under
 * the request's tag. The queue first calls configure or configureSimple. It then either calls send
 * directly, or runs the task on its own thread, where run also decrements the queue's active count
 * and wakes its loop. The target server and request style depend on owner.usesAltServer when send
 * reads it. Failures and unexpected responses are reported as a null payload.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

class HttpRequestTask implements Runnable {
	final RequestQueue owner;
	private String secureUrl;
	private String authHeader;
	private String contentType;
	private String path;
	private byte[] body;
	private int tag;
	private ResponseHandler callback;
	
	HttpRequestTask(RequestQueue queue) {
		owner = queue;
		secureUrl = null;
		authHeader = null;
		contentType = null;
	}
	
	public void send() {
		InputStream in = null;
		try {
			HttpConnection http = (HttpConnection) HttpFactory.open(((owner.usesAltServer) ? secureUrl : owner.baseUrl) + path, HttpFactory.READ_WRITE, true);
			if (owner.usesAltServer) {
				// The stored contentType string is used as the HTTP method here. Otherwise the
				// method is GET without a body and POST with one.
				http.setRequestMethod(contentType);
				http.setRequestProperty("Authorization", authHeader);
			} else {
				if (body == null)
					http.setRequestMethod("GET");
				else
					http.setRequestMethod("POST");
			}
			
			if (body != null) {
				http.setRequestProperty("Content-Length", String.valueOf(body.length));
				OutputStream out = http.openOutputStream();
				out.write(body);
				out.flush();
				out.close();
			} else {
			  http.setRequestProperty("Content-Length", String.valueOf(0));
			}
			int responseCode = http.getResponseCode();
			
			if (owner.usesAltServer) {
				// the alternative server only reports the response code, big-endian
				byte[] response = new byte[4];
				for (int i = 0; i < 4; ++i)
					response[i] = (byte)(responseCode >>> (24 - (i * 8)));
				callback.write(response, tag);
			} else {
				if (responseCode == HttpURLConnection.HTTP_OK) {
					in = http.openInputStream();
					int contentLength = (int)http.getContentLength();
					// A content length of exactly 2 is reported as an empty response.
					if (contentLength == 2) {
						// empty response
						callback.write(null, tag);
					} else {
						byte[] data = new byte[1];
						// Worked cases: length 102 expects 100 bytes; an unknown length (-1)
						// expects Integer.MAX_VALUE, so reading runs to end of stream; 0 or 1
						// expects 1.
						int expected = (contentLength > 1) ? contentLength - 2 : (contentLength < 0) ? Integer.MAX_VALUE : 1;
						int bytesRead = in.read(data, 0, 1);
						if (bytesRead == 1) {
							// skip leading zero bytes
							while (data[0] == 0) {
								// Leading zero bytes are skipped with a 100 ms pause between
								// reads, and end of stream ends the skipping.
								if (in.read(data, 0, 1) < 0)
									break;
								Util.sleep(100);
							}
							// Only a body starting with '~' is delivered. The byte after it is a
							// flag, and a value of 1 means the rest is inflated first.
							if (data[0] == '~') {
								in.read(data, 0, 1);
								boolean hasCompression = (data[0] == 1);
								ByteArrayOutputStream received = new ByteArrayOutputStream();
								byte[] chunk = new byte[1024];
								int offset = 0;
								do {
									// Each read asks for at most 1024 bytes and never more than
									// remains of expected. The loop ends at end of stream or once
									// expected is reached.
									bytesRead = in.read(chunk, 0, (expected - offset < 1024) ? expected - offset : 1024);
									if (bytesRead > 0) {
										received.write(chunk, 0, bytesRead);
										offset += bytesRead;
									}
								} while (bytesRead > 0 && offset < expected);
								data = received.toByteArray();
								if (hasCompression)
									data = InflateUtil.inflate(data);
								callback.write(data, tag);
							} else
								callback.write(null, tag);
						} else
							callback.write(null, tag);
					}
					in.close();
				} else
					callback.write(null, tag);
			}
		} catch (Exception e) {
			try {
				if (in != null)
					in.close();
			} catch (Exception closeError) { }
			callback.write(null, tag);
		}
	}
	
	public void configure(String addr, String auth, String type, String request, byte[] payload, int id, ResponseHandler cb) {
		secureUrl = addr;
		authHeader = auth;
		contentType = type;
		path = request;
		body = payload;
		tag = id;
		callback = cb;
	}
	
	public void configureSimple(String request, byte[] payload, int id, ResponseHandler cb) {
		path = request;
		body = payload;
		tag = id;
		callback = cb;
	}
	
	@Override
	public void run() {
		send();
		// The decrement and notify happen under taskLock so the RequestQueue loop, waiting there
		// at its limit, can start the next task.
		synchronized (owner.taskLock) {
			--(owner.activeCount);
			Util.notifyOne(owner.taskLock);
		}
	}
}
