/*
 * Gets the receiver itself, so one handler can serve several receivers.
 */
package unnamed;

/**
 * Told by an SmsReceiver when a message arrives.
 */
public interface SmsHandler {
	void onMessageReceived(SmsReceiver receiver);
}
