/*
 * Dispatcher thread for HTTP requests. enqueue adds a request unless an equal one is still
 * waiting, then wakes the loop. run takes requests in FIFO order, builds an HttpRequestTask for
 * each, and runs it inline or on its own thread. activeCount caps concurrent tasks at maxActive:
 * it is incremented here and decremented by each task thread under taskLock. setPaused parks the
 * loop on pauseLock.
 */
package unnamed;

import java.util.Vector;

public class RequestQueue implements NetworkConstants, Runnable {
	private final int waitTimeout = 5000;
	private final int maxTasks = 5;
	private boolean stopped;
	DefaultMonitor taskLock = new DefaultMonitor();
	boolean usesAltServer = false;
	private boolean paused = false;
	private DefaultMonitor pauseLock = new DefaultMonitor();
	private ThreadLog logger = null;
	
	String baseUrl;
	private Vector queue;
	private int maxActive;
	int activeCount;
	
	public RequestQueue(String url, int tasksActive) {
		baseUrl = url;
		queue = new Vector();
		// Clamps the limit into 1..5; for example, 0 becomes 1, 8 becomes 5 and 3 stays 3.
		maxActive = (tasksActive < 1) ? 1 : (tasksActive > maxTasks) ? maxTasks : tasksActive ;
		activeCount = 0;
	}
	
	public void start() {
		(new Thread(this)).start();
	}
	
	public void enqueue(DataSourceHolder request) {
		synchronized (taskLock) {
			for (int i = 0; i < queue.size(); ++i) {
				// Duplicates are found with equals among waiting requests only, so a request
				// already taken off the queue can be added again.
				if (request.equals((HttpRequest)queue.elementAt(i)))
					return;
			}
			queue.addElement(request);
			Util.notifyOne(taskLock);
		}
	}
	
	public void setPaused(boolean newStatus) {
		synchronized (pauseLock) {
			paused = newStatus;
			Util.notifyOne(pauseLock);
		}
	}
	
	@Override
	public void run() {
		logger = new ThreadLog();
		while (!stopped) {
			synchronized (pauseLock) {
				if (paused) {
					try {
						Util.waitOn(pauseLock);
					} catch (InterruptedException e) { }
				}
			}
			synchronized (taskLock) {
				if (queue.size() > 0 && activeCount < maxActive) {
					HttpRequest s = (HttpRequest)queue.elementAt(0);
					queue.removeElementAt(0);
					
					HttpRequestTask task = new HttpRequestTask(this);
					// requests with label, subtitle and category go to the alternative server
					if (s.getLabel() != null &&
							s.getLabel().length() > 0 &&
							s.getSubtitle() != null &&
							s.getSubtitle().length() > 0 &&
							s.getCategory() != null &&
							s.getCategory().length() > 0) {
						task.configure(s.getLabel(),
								s.getSubtitle(),
								s.getCategory(),
								s.getPath(),
								null,
								s.getId(),
								(ResponseHandler)(s.getDataSource()));
						usesAltServer = true;
					} else {
						task.configureSimple(s.getPath(),
								null,
								s.getId(),
								(ResponseHandler)(s.getDataSource()));
						usesAltServer = false;
					}
					// With a limit of 1 the request runs on this thread while taskLock is held and
					// activeCount is left alone. Otherwise the task gets a thread and is counted.
					if (maxActive == 1) {
						task.send();
					} else {
						++activeCount;
						new Thread(task).start();
					}
				} else {
					try {
						// Sleeps until a new request is enqueued or a task finishes and frees a
						// slot.
						if ((queue.size() == 0 || activeCount >= maxActive) && !stopped) {
							Util.waitOn(taskLock);
						}
					} catch (InterruptedException e) { }
				}
			}
		}
		logger.end();
	}
}
