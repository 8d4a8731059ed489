/*
 * Runs on the main thread, where Scheduler's Handler posts its ticks.
 */
package unnamed;

/**
 * Called by a repeating Scheduler on each tick.
 */
public interface RefreshListener {
	void onChange();
}
