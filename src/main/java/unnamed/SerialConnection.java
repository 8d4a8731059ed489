/*
 * Framed byte-stream client thread. connect starts a heartbeat thread, a ConnectionRetryThread
 * that opens the stream, and this reader. The reader waits on connectLock until the retry thread
 * installs input. It then reads frames, each made of a length field, one further byte and a body
 * of that length, and hands each frame to MessageDispatcher.handleIncoming. On an IOException it
 * closes and clears input and signals errorLock, so the retry thread drops the connection and
 * reconnects. The package-visible fields and monitors are the state shared between these threads.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

class SerialConnection extends Thread implements NetworkConstants {
	String address;
	final MessageDispatcher owner;
	/**
	 * Queued outgoing byte arrays; enqueueWrite appends, while the retry thread puts its first
	 * request at the front.
	 */
	Vector pendingWrites = new Vector();
	boolean stopped = false;
	StreamConnection connection = null;
	InputStream input = null;
	OutputStream output = null;
	private ConnectionRetryThread reconnector = null;
	private HeartbeatThread heartbeat = null;
	final byte[] magicBytes = new byte[] { -127, -70, -70 }; 
	DefaultMonitor connectLock = new DefaultMonitor();
	DefaultMonitor errorLock = new DefaultMonitor();
	DefaultMonitor writeLock = new DefaultMonitor();
	boolean paused = false;
	DefaultMonitor pauseLock = new DefaultMonitor();
	private ThreadLog logger = null;
	
	SerialConnection(MessageDispatcher messages) { owner = messages; }
	
	/**
	 * Collects length bytes, starting with the given one, until one is negative, then decodes them
	 * with MessageParser.decodeLength. For example, 0x05 then 0x83: 0x05 is not negative, so 0x83
	 * is read and ends the field. If none of the first six bytes is negative the length is 0, and
	 * a read failure gives -1.
	 */
	private int readFrameLength(ByteBuffer readData, int nextByte) {
		int ret;
		try {
			ByteBuffer length = new ByteBuffer();
			length.write(nextByte);
			for (int i = 0; i <= 5; i++) {
				if (nextByte <= -1) {
				  // a negative byte ends the length field
				  readData.reset();
				  // i + 1 is the number of bytes collected so far, including the negative one that
				  // ended the field.
				  readData.write(length.toByteArray(), 0, i - 0 + 1);
				  ret = MessageParser.decodeLength(readData.toByteArray());
				  i++;
				  return ret;
				}
				nextByte = (byte) input.read();
				length.write(nextByte);
			}
			return 0;
		} catch (Exception e) {
			ret = -1;
		}
		return ret;
	}

	public void connect(String url) {
		// A null URL starts nothing. A Thread can only be started once, so connect may succeed
		// only once per instance.
		if (url != null) {
			address = url;
			
			heartbeat = new HeartbeatThread(this);
			reconnector = new ConnectionRetryThread(this);
			heartbeat.start();
			reconnector.start();
			
			start();
		}
	}

	public void setPaused(boolean status) {
		synchronized (pauseLock) {
			paused = status;
			// notifyAll is needed because both this reader and the retry thread wait on pauseLock.
			Util.notifyAllOn(pauseLock);
		}
	}
	
	public void enqueueWrite(byte[] request) {
		synchronized (writeLock) {
			pendingWrites.addElement(request);
			Util.notifyOne(writeLock);
		}
	}

	@Override
	public void run() {
		logger = new ThreadLog();
		ByteBuffer readData = new ByteBuffer();
		while (!stopped) {
			synchronized (pauseLock) {
				if (paused) {
					try {
						Util.waitOn(pauseLock);
					} catch (ThreadInterruptedException e) { }
				}
			}
			// Before a stream exists the reader sleeps here until the retry thread sets input and
			// notifies connectLock.
			if (input == null) {
				synchronized (connectLock) {
					try {
					  Util.waitOn(connectLock);
					} catch (ThreadInterruptedException e) { }
					if (stopped) {
						continue;
					}
				}
			}
			try {
				byte nextByte = (byte) input.read();
				// A lead byte of 0x81 is followed by two bytes that are read and discarded without
				// producing a frame; 0xFF counts as a stream failure.
				if (nextByte == (byte)0x81) {
					input.read();
					input.read();
				} else {
					if (nextByte == (byte)0xFF) {
						throw new IOException();
					}
					readData.reset();
					int responseLength = readFrameLength(readData, nextByte);
					// One byte after the length field is kept in the frame but not counted in
					// responseLength.
					readData.write((byte)input.read());
					int bytesRead = 0;
					byte[] buffer = new byte[1024];
					while (bytesRead < responseLength && !stopped) {
						// Reads at most 1024 bytes at a time and never past responseLength; end of
						// stream mid-frame becomes an IOException.
						int readAmount = input.read(buffer, 0, (buffer.length < responseLength - bytesRead) ? buffer.length : responseLength - bytesRead);
						if (readAmount < 0) {
							throw new IOException();
						}
						readData.write(buffer, 0, readAmount);
						bytesRead += readAmount;
					}
					readData.finish();
					if (readData.size() > 0)
						owner.handleIncoming(readData.toByteArray());
				}
			} catch (Exception exx) {
				if (!stopped) {
					// Only IOExceptions trigger a reconnect; other exceptions just drop the
					// current frame and reading continues.
					if ((exx instanceof IOException)) {
						synchronized (errorLock) {
							try { if (input != null)input.close(); } catch (Exception closeError) { closeError.printStackTrace(); }
							input = null;
							Util.notifyOne(errorLock);
						}
					}
				}
			}
		}
		logger.end();
	}
}
