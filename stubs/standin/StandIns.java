// Starts the stand-ins for the app's three servers (quote feed, rate broker, data service) from the
// data files in one folder, and points the app at them through the system properties it reads.
package standin;

import java.io.IOException;
import java.io.OutputStream;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * StandIns.start("stubs/standin") reads rates.txt, bank-rates.txt and content.txt there and sets
 * rates.socket, rates.broker and rates.http; start it before the app builds AppController/RateService.
 */
public class StandIns
{
	public final QuoteFeed feed;
	public final RateBroker broker;
	public final DataService data;

	private StandIns(String dir) throws IOException
	{
		feed = new QuoteFeed(dir + "/rates.txt");
		broker = new RateBroker(dir + "/bank-rates.txt");
		data = new DataService(dir + "/content.txt", "1.0.3");
	}

	public static StandIns start(String dir) throws IOException
	{
		StandIns s = new StandIns(dir);
		System.setProperty("rates.socket", "socket://127.0.0.1:" + s.feed.start());
		System.setProperty("rates.broker", "http://127.0.0.1:" + s.broker.start());
		System.setProperty("rates.http", "http://127.0.0.1:" + s.data.start());
		return s;
	}

	public void close()
	{
		feed.close();
		broker.close();
		data.close();
	}

	/** starts the server from a daemon thread, so that its dispatcher thread is a daemon too */
	static void startDaemon(HttpServer server) throws IOException
	{
		Thread t = new Thread(server::start, "standin-" + server.getAddress().getPort());
		t.setDaemon(true);
		t.start();
		try {
			t.join();
		} catch (InterruptedException e) {
			throw new IOException(e);
		}
	}

	static void reply(HttpExchange ex, int code, byte[] body) throws IOException
	{
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}
}
