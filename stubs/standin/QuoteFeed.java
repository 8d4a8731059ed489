// Stand-in for the quote feed server (socket://host:port) that MessageDispatcher/SerialConnection
// talk to, which can't be had here; it answers from a rates file and pushes changed quotes.
package standin;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The rates file holds one pair a line, "USDJPY 149.50": units of the quote currency for one of the
 * base; '#' starts a comment line. Each pair is the feed code "USDJPY.FX".
 * <p>
 * Requests (PacketCodec): varint body length, the body (type byte 0x80|opcode first), a checksum
 * byte; a lone 0x81 and two bytes is the client's heartbeat. Login (80) needs no answer. A page
 * request (40: size limit, count, sub-opcode, list name, page size, page number from 1, ...) is
 * answered with the list's total, the page's first index and the page's records. A quote batch (24: an unsubscribe block and a subscribe block,
 * each value count and values, code count and codes, mask length and masks) is answered with one
 * record per subscribed code that the table holds; push sends type 25 to the clients subscribed.
 * <p>
 * Replies (SerialConnection, MessageParser): varint payload length, type byte, payload. A record is
 * the code, a decimal count, a sample count of 1 and the sample: the rate times 100 (times 10000
 * for a JPY base), as ForexRateTable reads it. Varints are big-endian 7-bit groups with 0x80 on the
 * last; signed ones carry the sign in 0x40 of the first group.
 */
public class QuoteFeed
{
	private static final int PAGE = 40, BATCH = 24, PUSH = 25;
	private static final int FX = 21; // the index of "FX" in the app's ExchangeTable
	private static final int DECIMALS = 4;

	private final Map<String, Double> table = Collections.synchronizedMap(new LinkedHashMap<String, Double>());
	private final List<Client> clients = new CopyOnWriteArrayList<Client>();
	private ServerSocket server;
	private volatile int quoteRequests;

	public QuoteFeed(String ratesFile) throws IOException
	{
		for (String line : Files.readAllLines(Paths.get(ratesFile), StandardCharsets.UTF_8))
		{
			String[] f = line.trim().split("\\s+");
			if (f.length == 2 && !f[0].startsWith("#"))
				table.put(f[0], Double.valueOf(f[1]));
		}
	}

	public int start() throws IOException
	{
		server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
		Thread accept = new Thread(() -> {
			try
			{
				while (true)
				{
					Client c = new Client(server.accept());
					clients.add(c);
					c.start();
				}
			}
			catch (IOException e)
			{
				// closed
			}
		}, "quote-feed");
		accept.setDaemon(true);
		accept.start();
		return server.getLocalPort();
	}

	public void push(String pair, double rate)
	{
		table.put(pair, rate);
		ByteArrayOutputStream payload = new ByteArrayOutputStream();
		varint(payload, 1, false);
		record(payload, pair);
		byte[] frame = frame(PUSH, payload.toByteArray());
		for (Client c : clients)
			if (c.subscribed.contains(pair))
				c.send(frame);
	}

	public void dropConnections()
	{
		for (Client c : clients)
			c.close();
	}

	public int quoteRequests()
	{
		return quoteRequests;
	}

	public void close()
	{
		try
		{
			server.close();
		}
		catch (IOException e)
		{
			// already closed
		}
		dropConnections();
	}

	private class Client extends Thread
	{
		final Socket socket;
		final Set<String> subscribed = Collections.synchronizedSet(new HashSet<String>());

		Client(Socket s)
		{
			socket = s;
			setDaemon(true);
		}

		@Override
		public void run()
		{
			try
			{
				DataInputStream in = new DataInputStream(socket.getInputStream());
				for (int b; (b = in.read()) >= 0;)
				{
					if (b == 0x81)
					{
						in.readUnsignedShort(); // heartbeat
						continue;
					}
					int length = b & 0x7f;
					while ((b & 0x80) == 0)
						length = length << 7 | (b = in.readUnsignedByte()) & 0x7f;
					byte[] body = new byte[length + 1];
					in.readFully(body);
					int sum = 0;
					for (int i = 0; i < length; i++)
						sum += body[i];
					if (length > 0 && (byte) (sum | 0x80) == body[length])
						handle(new Reader(body));
				}
			}
			catch (IOException e)
			{
				// the client went away
			}
			close();
		}

		private void handle(Reader r)
		{
			int type = r.varint();
			if (type == PAGE)
			{
				r.varint(); // size limit
				r.varint(); // count
				r.varint(); // sub-opcode
				int name = r.varint();
				r.pos += name; // the list name: every pair is forex
				int size = Math.max(r.varint(), 1);
				int number = Math.max(r.varint(), 1); // from 1
				List<String> pairs;
				synchronized (table)
				{
					pairs = new ArrayList<String>(table.keySet());
				}
				int first = Math.min(size * (number - 1), pairs.size());
				List<String> page = pairs.subList(first, Math.min(first + size, pairs.size()));
				ByteArrayOutputStream payload = new ByteArrayOutputStream();
				varint(payload, pairs.size(), false);
				varint(payload, first, false);
				records(payload, page);
				send(frame(PAGE, payload.toByteArray()));
			}
			else if (type == BATCH)
			{
				List<String> codes = null;
				for (int block = 0; block < 2; block++)
				{
					for (int n = r.varint(); n > 0; n--)
						r.varint();
					codes = new ArrayList<String>();
					for (int n = r.varint(); n > 0; n--)
						codes.add(r.code());
					int masks = r.varint();
					r.pos += codes.size() * masks; // one field mask a code
					if (block == 0)
						subscribed.removeAll(codes);
				}
				if (codes.isEmpty())
					return;
				subscribed.addAll(codes);
				quoteRequests++;
				List<String> known = new ArrayList<String>();
				for (String code : codes)
					if (table.containsKey(code))
						known.add(code);
				ByteArrayOutputStream payload = new ByteArrayOutputStream();
				records(payload, known);
				send(frame(BATCH, payload.toByteArray()));
			}
		}

		void send(byte[] frame)
		{
			try
			{
				synchronized (this)
				{
					OutputStream out = socket.getOutputStream();
					out.write(frame);
					out.flush();
				}
			}
			catch (IOException e)
			{
				close();
			}
		}

		void close()
		{
			clients.remove(this);
			try
			{
				socket.close();
			}
			catch (IOException e)
			{
				// already closed
			}
		}
	}

	/** Reads a request body's fields. */
	private static class Reader
	{
		final byte[] data;
		int pos;

		Reader(byte[] body)
		{
			data = body;
		}

		int varint()
		{
			int v = 0;
			do
				v = v << 7 | data[pos] & 0x7f;
			while (data[pos++] >= 0);
			return v;
		}

		/** A code as PacketCodec.encodeStockCode writes it (0xFF, exchange index, letters): the
		 * letters of an FX code, else null. */
		String code()
		{
			boolean fx = data[pos] == (byte) 0xFF && data[pos + 1] == FX;
			if (data[pos++] == (byte) 0xFF)
				pos++;
			StringBuilder s = new StringBuilder();
			do
				s.append((char) (data[pos] & 0x7f));
			while (data[pos++] >= 0);
			return fx ? s.toString() : null;
		}
	}

	private void records(ByteArrayOutputStream out, List<String> pairs)
	{
		varint(out, pairs.size(), false);
		for (String pair : pairs)
			record(out, pair);
	}

	private void record(ByteArrayOutputStream out, String pair)
	{
		out.write(0xFF);
		out.write(FX);
		for (int i = 0; i < pair.length(); i++)
			out.write(pair.charAt(i) | (i == pair.length() - 1 ? 0x80 : 0));
		varint(out, DECIMALS, false);
		varint(out, 1, false);
		double scale = pair.startsWith("JPY") ? 10000 : 100;
		varint(out, Math.round(table.get(pair) * scale * Math.pow(10, DECIMALS)), true);
	}

	private static byte[] frame(int type, byte[] payload)
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// a one-byte length of 1 or 127 would read as a heartbeat (0x81) or a drop (0xFF)
		if (payload.length == 1 || payload.length == 127)
			out.write(0);
		varint(out, payload.length, false);
		out.write(0x80 | type);
		out.write(payload, 0, payload.length);
		return out.toByteArray();
	}

	private static void varint(ByteArrayOutputStream out, long v, boolean signed)
	{
		int n = 1;
		while (n < 9 && (signed ? v >= 1L << 7 * n - 1 || v < -(1L << 7 * n - 1) : v >= 1L << 7 * n))
			n++;
		for (int i = n - 1; i > 0; i--)
			out.write((int) (v >> 7 * i) & 0x7f);
		out.write((int) v & 0x7f | 0x80);
	}
}
