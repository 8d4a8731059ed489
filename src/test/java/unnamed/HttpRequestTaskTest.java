/*
 * Runs HttpRequestTask and RequestQueue against a JDK HttpServer on a free loopback port. Each
 * server answers every path with one fixed code and body. fetch makes a single task with id 7,
 * calls send on the test thread and reads what the sink got right afterwards. The server is
 * stopped in finally whether or not the call succeeds. The second test checks that a queue with
 * two tasks still answers all three queued requests.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.DeflaterOutputStream;

import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

/**
 * HttpRequestTask's reply framing: '~', the compression flag, the body; a bare "~" flag, an empty
 * body or an error code is no reply.
 */
public class HttpRequestTaskTest {

	@Test
	public void framingCompressionAndEmptyOrBadReplies() throws Exception {
		// Flag 0 passes the body through unchanged: everything after the two framing bytes.
		assertArrayEquals("abc".getBytes(), fetch(bytes('~', 0, 'a', 'b', 'c')));
		ByteArrayOutputStream z = new ByteArrayOutputStream();
		z.write('~');
		// Flag 1 marks the rest as zlib data, which is inflated before it reaches the sink.
		z.write(1);
		try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
			d.write("汇率".getBytes("UTF-8"));
		}
		assertEquals("汇率", new String(fetch(z.toByteArray()), "UTF-8"));
		// No reply is given for a frame with a flag but no body, for a first byte other than '~',
		// for status 500, or for an empty response.
		assertNull(fetch(bytes('~', 0)));
		assertNull(fetch(bytes('x', 0, 'a')));
		assertNull(fetch(500, bytes('~', 0, 'a')));
		assertNull(fetch(200, new byte[0]));
	}

	@Test
	public void aQueueOfTwoTasksSendsEveryRequest() throws Exception {
		HttpServer server = serve(200, bytes('~', 0, 'a'));
		CountDownLatch answered = new CountDownLatch(3);
		try {
			// A pool of 2 tasks for three requests means at least one task must serve more than
			// one request.
			RequestQueue queue = new RequestQueue("http://127.0.0.1:" + server.getAddress().getPort(), 2);
			queue.start();
			// Each request carries its own id; the sink only counts down, so all three must be
			// answered within 5 s.
			for (int i = 0; i < 3; i++)
				queue.enqueue(new HttpRequest("/wbbwebservice/DataGetor.aspx?type=" + i, i, (data, id) -> answered.countDown()));
			assertTrue(answered.await(5, TimeUnit.SECONDS));
		} finally {
			server.stop(0);
		}
	}

	private static byte[] bytes(int... b) {
		byte[] out = new byte[b.length];
		for (int i = 0; i < b.length; i++)
			out[i] = (byte) b[i];
		return out;
	}

	private static byte[] fetch(byte[] reply) throws Exception {
		return fetch(200, reply);
	}

	/** a server answering every request with that code and body */
	private static HttpServer serve(int code, byte[] reply) throws Exception {
		// Port 0 lets the system pick a free port, which is read back through getAddress.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			// For an empty body the length 0 makes the JDK server use chunked encoding, and
			// closing the stream ends it with no data.
			ex.sendResponseHeaders(code, reply.length);
			try (OutputStream out = ex.getResponseBody()) {
				out.write(reply);
			}
		});
		server.start();
		return server;
	}

	/** what the sink gets for a GET answered with that code and body */
	private static byte[] fetch(int code, byte[] reply) throws Exception {
		HttpServer server = serve(code, reply);
		// Starts as "none" and -1, so if the sink is never called, the id check fails instead of
		// passing by accident.
		Object[] got = { "none", -1 };
		try {
			HttpRequestTask task = new HttpRequestTask(new RequestQueue("http://127.0.0.1:" + server.getAddress().getPort(), 1));
			task.configureSimple("/wbbwebservice/DataGetor.aspx?type=01000013", null, 7, (data, id) -> {
				got[0] = data;
				got[1] = id;
			});
			task.send();
		} finally {
			server.stop(0);
		}
		// The id given to configureSimple must come back with every reply, including a null one.
		assertEquals(7, got[1]);
		return (byte[]) got[0];
	}
}
