/*
 * Posts itself to a main-looper Handler and, on each run, calls the one callback its listener's
 * type offers.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Calls its listener on the UI thread after delay ms, and again every delay ms when repeating,
 * until cancelled: PageLifecycle.onLeave, TimerListener.onTimer or RefreshListener.onChange.
 */
public class Scheduler implements Runnable {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final long delay;
	private final Object listener;
	private final boolean repeat;
	private boolean cancelled;

	private Scheduler(long delay, Object listener, boolean repeat) {
		this.delay = delay;
		this.listener = listener;
		this.repeat = repeat;
	}

	public static Scheduler create(long delay, Object listener, boolean repeat) {
		Scheduler scheduler = new Scheduler(delay, listener, repeat);
		scheduler.handler.postDelayed(scheduler, delay);
		return scheduler;
	}

	public void cancel() {
		cancelled = true;
		handler.removeCallbacks(this);
	}

	@Override
	public void run() {
		// The next tick is posted before the listener runs, so a listener that cancels from its
		// callback removes that tick too; the flag stops any run still arriving.
		if (cancelled)
			return;
		if (repeat)
			handler.postDelayed(this, delay);
		// Tried in this order: a listener with several of these types gets only the first
		// callback, and one with none of them is skipped without error.
		if (listener instanceof PageLifecycle) {
			((PageLifecycle) listener).onLeave();
		} else if (listener instanceof TimerListener) {
			((TimerListener) listener).onTimer();
		} else if (listener instanceof RefreshListener) {
			((RefreshListener) listener).onChange();
		}
	}
}
