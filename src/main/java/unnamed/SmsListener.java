/*
 * Marker interface for SMS receivers that adds nothing to Listener; SmsReceiver implements it.
 */
package unnamed;

public interface SmsListener extends Listener
{
}
