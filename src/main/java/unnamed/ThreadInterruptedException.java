/*
 * Checked InterruptedException subtype that Util throws when a sleep or wait is interrupted.
 */
package unnamed;

public class ThreadInterruptedException extends InterruptedException
{

}
