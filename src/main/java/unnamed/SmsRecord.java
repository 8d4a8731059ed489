package unnamed;

import java.util.Date;

/**
 * Basic class for sms records
 */
public class SmsRecord
{
	protected String address;
	protected Date timestamp;
	
	public SmsRecord (String address, Date timestamp)
	{
		this.timestamp = timestamp;
		
		// A null address leaves the field null instead of reaching startsWith.
		if (address != null)
			setAddress (address);
	}
	
	public void setAddress (String string)
	{
		this.address = 
			string.startsWith ("sms://") ? 
					string.substring("sms://".length ()) : 
					string;
	}
}
