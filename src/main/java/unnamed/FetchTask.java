/*
 * A Runnable that calls processQueue on the RateService given at construction.
 */
package unnamed;

/**
 * Runs one queued rate request of the RateService.
 */
class FetchTask implements Runnable {
	private final RateService service;

	FetchTask(RateService service) {
		this.service = service;
	}

	@Override
	public void run() {
		service.processQueue();
	}
}
