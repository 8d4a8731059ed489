package unnamed;

/**
 * The receiver a DataSourceHolder hands out; the dispatcher casts it to the kind it serves.
 */
public interface DataSource
{

}
