/*
 * postEvent wraps a listener and its data in a Runnable and posts it to a new main-looper Handler.
 * The call returns at once, and onChanged runs later on the UI thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Hands data to a ChangeListener on the UI thread.
 */
public class EventPoster implements Runnable {

	private final ChangeListener listener;
	private final Object data;

	private EventPoster(ChangeListener listener, Object data) {
		this.listener = listener;
		this.data = data;
	}

	public static void postEvent(ChangeListener listener, Object data) {
		new Handler(Looper.getMainLooper()).post(new EventPoster(listener, data));
	}

	@Override
	public void run() {
		listener.onChanged(data);
	}
}
