package unnamed;

/**
 * Basic implementation of monitor class. Is used to synchronize work across
 * threads. 
 */
public class DefaultMonitor implements Monitor
{

}
