/*
 * Single-method interface that receives a component event as a Callback.
 */
package unnamed;

public interface ComponentListener {

	public void onComponentEvent(Callback callback);
}
