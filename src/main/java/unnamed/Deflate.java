/*
 * Compression state for ZStream; deflate gives the stream's input to a Deflater that is created on
 * first use.
 */
package unnamed;

import java.util.zip.Deflater;

/**
 * The per-stream state ZStream reads: whether the zlib header is left out, and the compressed
 * bytes waiting in pendingBuf for ZStream.flushPending. deflate compresses with java.util.zip.
 */
final class Deflate {
	int noHeader;
	byte[] pendingBuf = new byte[4096];
	int pending;
	int pendingOut;
	private Deflater deflater;

	Deflate(int windowBits) {
		noHeader = (windowBits < 0) ? 1 : 0;
	}

	/** flush as zlib: 0 none, 1 partial, 2 sync, 3 full, 4 finish */
	int deflate(ZStream z, int flush) {
		if (deflater == null)
			deflater = new Deflater(Deflater.DEFAULT_COMPRESSION, noHeader != 0);
		if (z.nextOut == null || z.availOut == 0)
			return -5;
		z.flushPending();
		// Output still waiting from an earlier call means this call takes no new input.
		if (pending != 0)
			return 0;
		long before = deflater.getBytesRead();
		deflater.setInput(z.nextIn, z.nextInIndex, z.availIn);
		if (flush == 4)
			deflater.finish();
		// Flush codes 1 and 2 become SYNC_FLUSH and 3 becomes FULL_FLUSH; 0 and 4 become NO_FLUSH,
		// and 4 has already called finish.
		int mode = (flush == 1 || flush == 2) ? Deflater.SYNC_FLUSH : (flush == 3) ? Deflater.FULL_FLUSH : Deflater.NO_FLUSH;
		int n = deflater.deflate(pendingBuf, 0, pendingBuf.length, mode);
		// Consumption is measured through getBytesRead, since setInput hands over the whole
		// remaining input on every call.
		int used = (int) (deflater.getBytesRead() - before);
		z.nextInIndex += used;
		z.availIn -= used;
		z.totalIn += used;
		pending = n;
		pendingOut = 0;
		z.flushPending();
		if (deflater.finished() && pending == 0)
			return 1;
		// -5 when the call neither took input nor produced output.
		return (n == 0 && used == 0) ? -5 : 0;
	}
}
