/*
 * Callback interface told when a component is attached or detached.
 */
package unnamed;

public interface ComponentEventListener {

	public void onAttached(Callback event);
	
	public void onDetached(Callback event);
}
