/*
 * Back-button listener for the rate detail page; any event always returns to the exchange screen.
 */
package unnamed;

class DetailBackListener implements ComponentListener {
	final RateDetailScreen screen;
	
	DetailBackListener(RateDetailScreen screen){
		this.screen = screen;
	}

	public void onComponentEvent(Callback source) {
		AppController.getInstance().returnToExchange();
	}

}
