package unnamed;

/**
 * Marks the classes that run the network threads.
 */
public interface NetworkConstants
{

}
