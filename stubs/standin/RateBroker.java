// Stand-in for the rate broker (HTTP POST .../DataService/DataBroker.aspx) that RateService asks for
// the banks' rates of currency pairs; it answers from a bank-rates file.
package standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * The bank-rates file (UTF-8) holds one rate a line, "bank CODE cnyPerUnit" ("招商银行 USD 7.10":
 * 1 USD is 7.10 CNY at that bank); '#' starts a comment line. A pair A,B is served by each bank that
 * knows both codes (CNY is 1) at rate(A) / rate(B), that is units of B for one A.
 * <p>
 * Request: int32 LE length, then the text "report name=Misc.EconomicSwap currencys=A,B;C,D; sort=[2=asc]".
 * Reply: header (int16 LE version 1, byte type, byte compressed 0, byte hasBody 1, byte encrypted
 * 0, int32 LE body length), body (int32 LE body type 1, int32 LE row count, column types ended by
 * 0, rows of pair string, bank string, rate double). Strings are an int32 LE length and GBK bytes,
 * doubles 8 bytes LE. Each pair asked and then its reverse, each pair's rows together, sorted on
 * the rate.
 */
public class RateBroker
{
	static final String PATH = "/DataService/DataBroker.aspx";
	private static final Charset GBK = Charset.forName("GBK");
	private static final byte TYPE_STRING = 1;
	private static final byte TYPE_DOUBLE = 2;

	/** bank → (code → CNY per unit), banks in file order */
	private final Map<String, Map<String, Double>> banks = new LinkedHashMap<>();
	private HttpServer server;

	public RateBroker(String bankRatesFile) throws IOException
	{
		for (String line : Files.readAllLines(Paths.get(bankRatesFile), StandardCharsets.UTF_8)) {
			String[] f = line.trim().split("\\s+");
			if (f.length == 3 && !f[0].startsWith("#"))
				setRate(f[0], f[1], Double.parseDouble(f[2]));
		}
	}

	public int start() throws IOException
	{
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext(PATH, this::handle);
		StandIns.startDaemon(server);
		return server.getAddress().getPort();
	}

	public synchronized void setRate(String bank, String code, double cnyPerUnit)
	{
		banks.computeIfAbsent(bank, k -> new LinkedHashMap<>()).put(code, cnyPerUnit);
	}

	public void close()
	{
		if (server != null)
			server.stop(0);
	}

	private void handle(HttpExchange ex) throws IOException
	{
		try {
			if (!"POST".equals(ex.getRequestMethod())) {
				StandIns.reply(ex, 405, new byte[0]);
				return;
			}
			byte[] in = readAll(ex.getRequestBody());
			int len = (in[0] & 0xff) | (in[1] & 0xff) << 8 | (in[2] & 0xff) << 16 | (in[3] & 0xff) << 24;
			String text = new String(in, 4, Math.min(len, in.length - 4), StandardCharsets.US_ASCII);
			StandIns.reply(ex, 200, answer(text));
		} catch (RuntimeException e) {
			StandIns.reply(ex, 400, new byte[0]);
		}
	}

	private synchronized byte[] answer(String request) throws IOException
	{
		String pairs = param(request, "currencys=");
		boolean desc = param(request, "sort=").contains("desc");
		ByteArrayOutputStream rows = new ByteArrayOutputStream();
		int count = 0;
		Set<String> done = new HashSet<>();
		for (String p : pairs.split(";")) {
			String[] ab = p.split(",");
			if (ab.length != 2)
				continue;
			for (String[] pair : new String[][] { { ab[0], ab[1] }, { ab[1], ab[0] } }) {
				if (!done.add(pair[0] + pair[1]))
					continue;
				List<Object[]> group = new ArrayList<>();
				for (Map.Entry<String, Map<String, Double>> bank : banks.entrySet()) {
					Double from = cnyPerUnit(bank.getValue(), pair[0]), to = cnyPerUnit(bank.getValue(), pair[1]);
					if (from != null && to != null)
						group.add(new Object[] { bank.getKey(), from / to });
				}
				Comparator<Object[]> byRate = Comparator.comparingDouble(r -> (Double) r[1]);
				group.sort(desc ? byRate.reversed() : byRate);
				for (Object[] r : group) {
					writeString(rows, pair[0] + pair[1]);
					writeString(rows, (String) r[0]);
					writeLong(rows, Double.doubleToLongBits((Double) r[1]), 8);
				}
				count += group.size();
			}
		}
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		writeLong(body, 1, 4);
		writeLong(body, count, 4);
		body.write(new byte[] { TYPE_STRING, TYPE_STRING, TYPE_DOUBLE, 0 });
		rows.writeTo(body);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		writeLong(out, 1, 2);
		out.write(new byte[] { 1, 0, 1, 0 });
		writeLong(out, body.size(), 4);
		body.writeTo(out);
		return out.toByteArray();
	}

	private static Double cnyPerUnit(Map<String, Double> rates, String code)
	{
		return "CNY".equals(code) ? Double.valueOf(1) : rates.get(code);
	}

	/** the text after key up to the next space */
	private static String param(String text, String key)
	{
		int i = text.indexOf(key);
		if (i < 0)
			return "";
		int end = text.indexOf(' ', i);
		return text.substring(i + key.length(), end < 0 ? text.length() : end);
	}

	private static void writeString(ByteArrayOutputStream out, String s)
	{
		byte[] b = s.getBytes(GBK);
		writeLong(out, b.length, 4);
		out.write(b, 0, b.length);
	}

	/** little-endian */
	private static void writeLong(ByteArrayOutputStream out, long v, int bytes)
	{
		for (int i = 0; i < bytes; i++)
			out.write((int) (v >>> (8 * i)));
	}

	static byte[] readAll(InputStream in) throws IOException
	{
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		byte[] buf = new byte[1024];
		for (int n; (n = in.read(buf)) > 0;)
			b.write(buf, 0, n);
		return b.toByteArray();
	}
}
