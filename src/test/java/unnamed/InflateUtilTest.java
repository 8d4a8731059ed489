/*
 * Checks InflateUtil.inflate and ZInputStream against zlib streams produced by the JDK's
 * DeflaterOutputStream.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.zip.DeflaterOutputStream;

import org.junit.Test;

/** InflateUtil and its ZInputStream on zlib data as DeflaterOutputStream writes it. */
public class InflateUtilTest {

	private static byte[] deflate(byte[] data) throws Exception {
		ByteArrayOutputStream z = new ByteArrayOutputStream();
		try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
			d.write(data);
		}
		return z.toByteArray();
	}

	@Test
	public void inflatesPayloadsLargerThanTheFirstBuffer() throws Exception {
		byte[] data = new byte[300 * 1024];
		// 300 KB following i × 31 mod 251, so the inflated result is larger than the first buffer
		// inflate uses.
		for (int i = 0; i < data.length; i++)
			data[i] = (byte) (i * 31 % 251);
		assertArrayEquals(data, InflateUtil.inflate(deflate(data)));
	}

	@Test
	public void skipAtTheEndOfTheDataSkipsNothing() throws Exception {
		ZInputStream in = new ZInputStream(new ByteArrayInputStream(deflate("abc".getBytes())));
		// skip reports what it actually skipped: 3 of the 10 asked, then 0 at the end of the data
		// rather than -1.
		assertEquals(3, in.skip(10));
		assertEquals(0, in.skip(10));
	}
}
