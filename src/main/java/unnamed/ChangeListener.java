/*
 * A single callback; EventPoster.run calls onChanged with the posted object.
 */
package unnamed;

/**
 * Receives the data posted through EventPoster, on the UI thread.
 */
public interface ChangeListener {
	void onChanged(Object data);
}
