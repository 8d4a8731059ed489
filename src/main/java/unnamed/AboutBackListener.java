/*
 * Back-button listener for the about page; any event always returns the app to the settings
 * screen.
 */
package unnamed;

class AboutBackListener implements ComponentListener {
	final AboutScreen screen;
	
	AboutBackListener(AboutScreen screen){
		this.screen = screen;
	}

	public void onComponentEvent(Callback source) {
		AppController.getInstance().showSettings();
	}

}
