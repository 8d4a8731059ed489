/*
 * Empty page tied to a settings page. When its hidden state changes, it forwards the flag to
 * onShowChanged, detaches its own root and re-enables sending on the owner.
 */
package unnamed;

class WrapperScreen extends Page {
	private RefreshSettingsPage owner = null;
	public WrapperScreen(RefreshSettingsPage owner) {
		super();		
		this.owner = owner;
	}
	
	public void createRoot() {
		super.createRoot();
		
	}	

	public void onHideChanged(boolean hidden) {
		super.onShowChanged(hidden);
		
		this.getRoot().removeFromParent();
		owner.setSendEnabled(true);
	}
}
