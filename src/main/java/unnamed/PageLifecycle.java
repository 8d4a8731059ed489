/*
 * A single no-argument callback interface; the work happens in the implementer's onLeave.
 */
package unnamed;

/**
 * Called by a Scheduler when a splash or guide image's time is up.
 */
public interface PageLifecycle {
	void onLeave();
}
