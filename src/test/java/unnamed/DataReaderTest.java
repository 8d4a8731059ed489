/*
 * Checks that DataReader keeps reading until each field is whole, instead of taking one read
 * call's return as the field.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.FilterInputStream;
import java.io.IOException;

import org.junit.Test;

/** DataReader over a stream that hands out a byte at a time, as a network stream may. */
public class DataReaderTest {

	@Test
	public void fieldsAreReadWholeFromAStreamGivingFewerBytesThanAsked() throws Exception {
		// A 4-byte length 3, least significant byte first, then "abc", the int 7 in the same
		// order, and two raw bytes.
		byte[] data = { 3, 0, 0, 0, 'a', 'b', 'c', 7, 0, 0, 0, 1, 2 };
		DataReader reader = new DataReader(new DataInputStream(new FilterInputStream(new ByteArrayInputStream(data)) {
			@Override
			public int read(byte[] b, int off, int len) throws IOException {
				// Caps every bulk read at one byte, so a reader trusting a single read would get
				// short fields.
				return super.read(b, off, Math.min(len, 1));
			}
		}));
		assertEquals("abc", reader.readPrefixedString());
		assertEquals(7, reader.readInt());
		assertArrayEquals(new byte[] { 1, 2 }, reader.readBytes(2));
	}
}
