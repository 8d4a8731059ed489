/*
 * An immutable holder read by the request queue: the path and id through getters, and the reply
 * sink handed out as the DataSource.
 */
package unnamed;

/**
 * An HTTP request for the RequestQueue: the path, the id handed back with the reply and the sink
 * that gets it. Label, subtitle and category belong to the alternative server and are not set here.
 */
public class HttpRequest implements DataSourceHolder {
	private String path;
	private int id;
	private ResponseHandler sink;

	public HttpRequest(String path, int id, ResponseHandler sink) {
		this.path = path;
		this.id = id;
		this.sink = sink;
	}

	public String getPath() {
		return path;
	}

	public int getId() {
		return id;
	}

	@Override
	public DataSource getDataSource() {
		// The ResponseHandler given at construction; the dispatcher casts it back to the kind it
		// serves.
		return sink;
	}

	public String getLabel() {
		// These three accessors always return null here.
		return null;
	}

	public String getSubtitle() {
		return null;
	}

	public String getCategory() {
		return null;
	}
}
