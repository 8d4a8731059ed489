package unnamed;

/**
 * An object that threads wait on and notify through Util.waitOn and Util.notifyOne.
 */
public interface Monitor
{

}
