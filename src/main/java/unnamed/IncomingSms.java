/*
 * SmsRecord for a received message; it only forwards its arguments to the base constructor.
 */
package unnamed;

import java.util.Date;

/**
 * Incoming SMS
 */
public class IncomingSms extends SmsRecord
{
	public IncomingSms (String address, Date timestamp)
	{
		super (address, timestamp);
	}
}
