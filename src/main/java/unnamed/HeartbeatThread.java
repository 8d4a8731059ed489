/*
 * Loops until owner.stopped. Under writeLock it takes the first pending packet and then writes it
 * outside the lock, so enqueuers are not blocked by the write. When a wait ends with nothing
 * queued, it writes owner.magicBytes instead.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

/**
 * The feed's only writer: sends the queued requests in order, and the heartbeat while idle.
 */
class HeartbeatThread extends Thread {
	private static final int IDLE_MS = 20000;
	final SerialConnection owner;
	
	HeartbeatThread(SerialConnection conn) {
		owner = conn;
	}
	
	@Override
	public void run() {
		while (!owner.stopped) {
			byte[] packet = null;
			OutputStream out;
			synchronized (owner.writeLock) {
				if (owner.output == null || owner.pendingWrites.isEmpty()) {
					try {
						// A notify on writeLock or the 20-second timeout ends the wait.
						Util.waitOn(owner.writeLock, IDLE_MS);
					} catch (ThreadInterruptedException e) { }
				}
				out = owner.output;
				// With no output yet, loops back to re-check stopped and wait again.
				if (out == null)
					continue;
				if (!owner.pendingWrites.isEmpty()) {
					packet = (byte[]) owner.pendingWrites.elementAt(0);
					owner.pendingWrites.removeElementAt(0);
				}
			}
			try {
				out.write(packet != null ? packet : owner.magicBytes);
				out.flush();
			} catch (IOException e) {
				// the reader sees the broken connection and the retry thread reconnects
			}
		}
	}
}
