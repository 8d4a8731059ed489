/*
 * Runs on the main thread; a one-shot Scheduler calls it at most once.
 */
package unnamed;

/**
 * Called by a Scheduler when its delay has passed.
 */
public interface TimerListener {
	void onTimer();
}
