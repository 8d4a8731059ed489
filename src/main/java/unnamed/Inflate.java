/*
 * init resets the stream's counters and creates a java.util.zip Inflater. Each inflate call then
 * moves as much as fits from nextIn to nextOut and advances the indexes and totals by what moved.
 */
package unnamed;

import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/**
 * Inflates a ZStream with java.util.zip, answering with zlib's return codes: 0 ok, 1 stream end,
 * 2 dictionary needed, -3 data error, -5 no progress possible.
 */
final class Inflate {
	private Inflater inflater;

	/** a negative windowBits means raw deflate data without the zlib header */
	int init(ZStream z, int windowBits) {
		z.msg = null;
		z.totalIn = z.totalOut = 0;
		z.state = new Deflate(windowBits);
		inflater = new Inflater(windowBits < 0);
		return 0;
	}

	int inflate(ZStream z, int flush) {
		// The stream's whole remaining input is handed over on each call, and getRemaining tells
		// how much was taken.
		inflater.setInput(z.nextIn, z.nextInIndex, z.availIn);
		try {
			int n = inflater.inflate(z.nextOut, z.nextOutIndex, z.availOut);
			int used = z.availIn - inflater.getRemaining();
			z.nextInIndex += used;
			z.availIn -= used;
			z.totalIn += used;
			z.nextOutIndex += n;
			z.availOut -= n;
			z.totalOut += n;
			if (inflater.finished())
				return 1;
			if (inflater.needsDictionary())
				return 2;
			return (n == 0 && used == 0) ? -5 : 0;
		} catch (DataFormatException e) {
			// The exception's message is kept in z.msg for the caller.
			z.msg = e.getMessage();
			return -3;
		}
	}
}
