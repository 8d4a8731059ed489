// Stand-in for the data service (HTTP GET /wbbwebservice/DataGetor.aspx?type=...) that AppController
// calls at start-up over RequestQueue/HttpRequestTask: login, upgrade check and rate content.
package standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.DeflaterOutputStream;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Replies are '~', a flag byte (1: the body is zlib data as DeflaterOutputStream writes it), then the
 * body, with a Content-Length. Strings in bodies are an int32 LE length and UTF-8 bytes.
 * <ul>
 * <li>login (type 01000013): byte 4, the session's au, then its ap. au is the one sent, or one made
 * from ci, ct and st when none is sent; ap is a new token for each login.</li>
 * <li>upgrade (type 91000024): byte 1 when the latest version is newer than v (V1.0.3), else 0; a
 * byte length and the latest version; for 1 also the download url and the message.</li>
 * <li>rate content (type 91000025, compressed): int32 LE count, then per item "f", the currency list
 * and its datetime; count 1 when the client's date is older than the content file's, else 0. The
 * content file (UTF-8) holds the datetime (yyyyMMddHHmmss) on its first line, the list
 * "CODE|名,CODE|名,..." on the second.</li>
 * </ul>
 */
public class DataService
{
	static final String PATH = "/wbbwebservice/DataGetor.aspx";

	private final String contentFile;
	private final String latestVersion;
	private final Map<String, Integer> counts = new ConcurrentHashMap<>();
	private final Map<String, String> lastQueries = new ConcurrentHashMap<>();
	private HttpServer server;
	private int port;

	public DataService(String contentFile, String latestVersion) throws IOException
	{
		if (!Files.isReadable(Paths.get(contentFile)))
			throw new IOException("no content file " + contentFile);
		this.contentFile = contentFile;
		this.latestVersion = latestVersion;
	}

	public int start() throws IOException
	{
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext(PATH, this::handle);
		StandIns.startDaemon(server);
		port = server.getAddress().getPort();
		return port;
	}

	public int requests(String type)
	{
		return counts.getOrDefault(type, 0);
	}

	public String lastQuery(String type)
	{
		return lastQueries.get(type);
	}

	public void close()
	{
		if (server != null)
			server.stop(0);
	}

	private void handle(HttpExchange ex) throws IOException
	{
		String query = ex.getRequestURI().getRawQuery();
		Map<String, String> q = new HashMap<>();
		for (String kv : (query == null ? "" : query).split("&")) {
			int i = kv.indexOf('=');
			if (i > 0)
				q.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
		}
		String type = q.getOrDefault("type", "");
		int n = counts.merge(type, 1, Integer::sum);
		lastQueries.put(type, query);
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		boolean compress = false;
		if (type.equals("01000013")) {
			String au = q.getOrDefault("au", "");
			if (au.isEmpty())
				au = "u" + Integer.toHexString((q.get("ci") + "|" + q.get("ct") + "|" + q.get("st")).hashCode());
			body.write(4);
			writeString(body, au);
			writeString(body, "s" + Integer.toHexString((au + "|" + q.get("ci") + "|" + n).hashCode()));
		} else if (type.equals("91000024")) {
			String v = q.getOrDefault("v", "");
			boolean newer = compareVersions(latestVersion, v.startsWith("V") ? v.substring(1) : v) > 0;
			byte[] latest = latestVersion.getBytes(StandardCharsets.UTF_8);
			body.write(newer ? 1 : 0);
			body.write(latest.length);
			body.write(latest);
			if (newer) {
				writeString(body, "http://127.0.0.1:" + port + "/download/rates-" + latestVersion + ".apk");
				writeString(body, "发现新版本" + latestVersion + "，是否升级？");
			}
		} else if (type.equals("91000025")) {
			List<String> lines = Files.readAllLines(Paths.get(contentFile), StandardCharsets.UTF_8);
			String datetime = lines.get(0).trim();
			String date = q.getOrDefault("date", "");
			compress = true;
			if (date.compareTo(datetime) < 0) {
				writeInt(body, 1);
				writeString(body, "f");
				writeString(body, lines.get(1).trim());
				writeString(body, datetime);
			} else {
				writeInt(body, 0);
			}
		} else {
			StandIns.reply(ex, 404, new byte[0]);
			return;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write('~');
		out.write(compress ? 1 : 0);
		if (compress) {
			DeflaterOutputStream z = new DeflaterOutputStream(out);
			body.writeTo(z);
			z.finish();
		} else {
			body.writeTo(out);
		}
		StandIns.reply(ex, 200, out.toByteArray());
	}

	/** compares dotted versions part by part as numbers: "1.0.10" is newer than "1.0.9" */
	static int compareVersions(String a, String b)
	{
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int d = Integer.compare(i < x.length ? parse(x[i]) : 0, i < y.length ? parse(y[i]) : 0);
			if (d != 0)
				return d;
		}
		return 0;
	}

	private static int parse(String s)
	{
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static void writeInt(ByteArrayOutputStream out, int v)
	{
		for (int i = 0; i < 4; i++)
			out.write(v >>> (8 * i));
	}

	private static void writeString(ByteArrayOutputStream out, String s)
	{
		byte[] b = s.getBytes(StandardCharsets.UTF_8);
		writeInt(out, b.length);
		out.write(b, 0, b.length);
	}
}
