/*
 * Checks that an empty string, whether a literal or a freshly allocated one, encodes as the single
 * byte 0x80, a zero length.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

/** PacketCodec's request fields. */
public class PacketCodecTest {

	@Test
	public void anEmptyStringIsAZeroLengthVarint() {
		byte[] zero = { (byte) 0x80 };
		assertArrayEquals(zero, PacketCodec.encodeString(""));
		assertArrayEquals(zero, PacketCodec.encodeString(new String("")));
	}
}
