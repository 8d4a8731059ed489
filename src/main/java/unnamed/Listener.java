package unnamed;

/**
 * A DataSource that is called back with incoming data.
 */
public interface Listener extends DataSource
{

}
