package unnamed;

/**
 * Implemented by anything that can hand out its DataSource.
 */
public interface DataSourceHolder {

	/**
	 * Get data source for a "data source holder"
	 * @return data source
	 */
	DataSource getDataSource();
}
