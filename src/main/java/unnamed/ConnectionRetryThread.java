/*
 * Keeps SerialConnection's stream open in the background until the owner is stopped, waiting first
 * while the owner is paused. When no connection exists it opens one to owner.address and installs
 * its streams. It then puts an encoded request at the front of the write queue and wakes the
 * reader through connectLock. After that it blocks on errorLock until the reader reports a
 * failure, then clears the connection so the next pass reopens it. Failed opens retry every 2
 * seconds, and a SecurityException stops the owner.
 */
package unnamed;

class ConnectionRetryThread extends Thread {
	final SerialConnection owner;
	
	/**
	 * resetConnection clears this flag and the next successful open sets it again, so the loading
	 * indicator is dismissed only after a reconnect.
	 */
	private boolean running = true;
	
	ConnectionRetryThread(SerialConnection conn) {
		super();
		owner = conn;
	}
	
	public void resetConnection() {
		// The 3-second sleep delays the next open attempt after an error.
		try { Util.sleep(3000); } catch (Exception exxs){}
		running = false;
		owner.connection = null;
	}
	
	@Override
	public void run() {
		while (!owner.stopped) {
			try {
				synchronized (owner.pauseLock) {
					if (owner.paused) {
						try {
							Util.waitOn(owner.pauseLock);
						} catch (ThreadInterruptedException e) { }
					}
				}
				if (owner.connection != null) {
					// wait until the reader reports an error, then drop the connection
					try {
						synchronized (owner.errorLock) {
							Util.waitOn(owner.errorLock);
						}
						resetConnection();
					} catch(ThreadInterruptedException exx) {
						exx.printStackTrace();
					}
					continue;
				}
				if ((owner.connection = (StreamConnection) HttpFactory.open(owner.address)) != null) {
					owner.input = owner.connection.openInputStream();
					owner.output = owner.connection.openOutputStream();
					synchronized (owner.writeLock) {
						// Inserted at index 0 so this request is sent before anything already
						// queued.
						owner.pendingWrites.insertElementAt(PacketCodec.encodeIntArrayRequest(2, 2, new int[]{1, 3, 4, 5, 6, 8, 9, 10}, "demo_user"), 0);
						Util.notifyOne(owner.writeLock);
					}
					synchronized (owner.connectLock) {
						Util.notifyAllOn(owner.connectLock);
					}
					if (!running) {
						AppController.getInstance().dismissLoading();
						running = true;
					}
					continue;
				}
				try {
					Util.sleep(2000);
				} catch (Exception exxs1) { }
			} catch (SecurityException e) {
				owner.stopped = true;
			} catch (Exception exx) {
				try {
					Util.sleep(2000);
				} catch (Exception exxs1) { }
			}
		}
	}
}
