/*
 * Name and start time are taken when it is built, so end reports the creating thread, whichever
 * thread calls it.
 */
package unnamed;

/**
 * Logs the end of the thread that created it, with how long it ran.
 */
public class ThreadLog
{
	private final String name = Thread.currentThread().getName();
	private final long start = System.currentTimeMillis();

	public void end()
	{
		System.out.println(name + " ended after " + (System.currentTimeMillis() - start) + " ms");
	}
}
