/*
 * Folds bytes into a running Adler-32 value: starting from 1, the byte 97 gives s1 = 98 and s2 =
 * 98, so the result is 0x00620062.
 */
package unnamed;

/**
 * Adler-32, as zlib keeps it for a stream.
 */
public class Checksum {
	private static final int BASE = 65521;

	public long update(long adler, byte[] buf, int off, int len) {
		long s1 = adler & 0xffff;
		long s2 = (adler >> 16) & 0xffff;
		for (int i = off; i < off + len; i++) {
			s1 = (s1 + (buf[i] & 0xff)) % BASE;
			s2 = (s2 + s1) % BASE;
		}
		return (s2 << 16) | s1;
	}
}
