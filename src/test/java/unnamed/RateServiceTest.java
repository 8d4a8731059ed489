/*
 * Tests RateService in two ways: handleResponse is fed hand-built binary replies, and requestRate
 * runs against a RateBroker serving the stub bank-rates file. The private fields rates and url are
 * reached by reflection, to read the parsed rows and to point the service at a closed port.
 * Replies are assembled with le, which writes little-endian integers. The callback-based
 * requestRate is turned into a blocking call through a CompletableFuture.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Vector;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;

/** RateService: the reply's header checks, and the grouping of the broker's rows into pairs. */
public class RateServiceTest {

	/** Before RateService's instance reads the address. */
	@BeforeClass
	public static void broker() throws Exception {
		// start returns the broker's port, which becomes part of the property's address.
		System.setProperty("rates.broker", "http://127.0.0.1:" + new standin.RateBroker("stubs/standin/bank-rates.txt").start());
	}

	@Test
	public void aReplyFailingTheHeaderChecksGivesNoRows() throws Exception {
		// A new instance keeps these parsed rows apart from the singleton used by the request
		// tests.
		RateService service = new RateService();
		byte[] good = reply(1, 1, 0, 0);
		service.handleResponse(good);
		assertEquals(1, rows(service).size());
		// Each bad reply breaks one check: cut to 9 bytes, version 0 or 3, body flag 0, encrypted
		// flag 1, or a declared length one byte too long or too short.
		byte[][] bad = { Arrays.copyOf(good, 9), reply(0, 1, 0, 0), reply(3, 1, 0, 0), reply(1, 0, 0, 0),
				reply(1, 1, 1, 0), reply(1, 1, 0, 1), reply(1, 1, 0, -1) };
		for (byte[] b : bad) {
			service.handleResponse(good);
			service.handleResponse(b);
			assertEquals(0, rows(service).size()); // not the rows of the reply before
		}
	}

	@Test
	public void theBrokersRowsAreGroupedByPair() throws Exception {
		RateService service = RateService.getInstance();
		// USD → EUR: the pair, its reverse, and EUR → CNY for the savings in CNY
		assertPairs(request(service, "USD", "EUR"), "USDEUR", "EURUSD", "EURCNY");
		assertTrue(service.hasRate("USD", "EUR"));
		assertFalse(service.hasRate("USD", "JPY"));
		assertPairs(request(service, "CNY", "USD"), "CNYUSD", "USDCNY");
		assertPairs(request(service, "CNY", "USD"), "CNYUSD", "USDCNY"); // from the cache
		assertPairs(request(service, "USD", "EUR"), "USDEUR", "EURUSD", "EURCNY"); // EURCNY asked again
	}

	@Test
	public void aPairWithNoRowsOrAnUnreachableBrokerStillGetsAnAnswer() throws Exception {
		RateService service = RateService.getInstance();
		// XXX has no rows, yet the callback still comes, with an empty Vector as its first group.
		assertEquals(new Vector(), request(service, "USD", "XXX").get(0));
		Field url = RateService.class.getDeclaredField("url");
		url.setAccessible(true);
		Object broker = url.get(service);
		// Port 1 on loopback refuses the connection, and the request must still answer with an
		// empty group; finally puts the broker address back for the other tests.
		url.set(service, "http://127.0.0.1:1/DataService/DataBroker.aspx?sessionid=");
		try {
			assertEquals(new Vector(), request(service, "USD", "GBP").get(0));
		} finally {
			url.set(service, broker);
		}
	}

	/**
	 * The groups must come in the given pair order, and every Rate in a group must name that
	 * group's pair.
	 */
	private static void assertPairs(Vector result, String... pairs) {
		assertEquals(pairs.length, result.size());
		for (int i = 0; i < pairs.length; i++) {
			Vector group = (Vector) result.get(i);
			assertEquals(6, group.size()); // one row per bank: 温州银行 too
			for (Object rate : group)
				assertEquals(pairs[i], ((Rate) rate).getCurrency());
		}
	}

	private static Vector request(RateService service, String base, String code) throws Exception {
		CompletableFuture<Vector> result = new CompletableFuture<>();
		// The callback may run on another thread; the future carries the response back, and get
		// bounds the wait to 5 s.
		service.requestRate(base, code, (response, target) -> result.complete(response), "0");
		return result.get(5, TimeUnit.SECONDS);
	}

	private static Vector rows(RateService service) throws Exception {
		Field f = RateService.class.getDeclaredField("rates");
		f.setAccessible(true);
		return (Vector) f.get(service);
	}

	/** A reply of one row (CNYUSD, 中国银行, 0.14), its body length off by lengthError. */
	private static byte[] reply(int version, int hasBody, int encrypted, int lengthError) {
		// The body is two 4-byte 1s, four fixed bytes, each string as a 4-byte length followed by
		// its GBK bytes, and then the rate's raw double bits.
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		le(body, 1, 4);
		le(body, 1, 4);
		body.write(new byte[] { 1, 1, 2, 0 }, 0, 4);
		for (String s : new String[] { "CNYUSD", "中国银行" }) {
			byte[] b = s.getBytes(Charset.forName("GBK"));
			le(body, b.length, 4);
			body.write(b, 0, b.length);
		}
		le(body, Double.doubleToLongBits(0.14), 8);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The header is a 2-byte version, two fixed bytes, the body and encrypted flags, then a
		// 4-byte body length shifted by lengthError.
		le(out, version, 2);
		out.write(new byte[] { 1, 0, (byte) hasBody, (byte) encrypted }, 0, 4);
		le(out, body.size() + lengthError, 4);
		out.write(body.toByteArray(), 0, body.size());
		return out.toByteArray();
	}

	/**
	 * Writes the low bytes of v, least significant first; with 8 bytes a double's bits go out
	 * whole.
	 */
	private static void le(ByteArrayOutputStream out, long v, int bytes) {
		for (int i = 0; i < bytes; i++)
			out.write((int) (v >>> (8 * i)));
	}
}
