package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.gsm.SmsMessage;

import java.util.ArrayList;
import java.util.Date;

/**
 * Accept incoming SMS messages
 */
public class SmsReceiver extends BroadcastReceiver implements SmsListener
{
	private final String address;
	private SmsHandler listener;
	private short port;
	private final Object lock;
	private final ArrayList messages;
	
	//------------------------------------------------------------------------
	// Construction
	//------------------------------------------------------------------------
	
	public SmsReceiver (String url, int mode, boolean mini)
	{
		// The first six characters are dropped whether or not they match the prefix.
		this.address = url.substring ("sms://".length ());
		this.lock = new Object ();
		this.messages = new ArrayList ();
		
		int colon = address.indexOf (':');
		if ((colon != -1) && (colon < (address.length () - 1)))	
		{
			String portText = address.substring (colon + 1);
			for (int i=0;i<portText.length ();i++)
			{
				if (!Character.isDigit(portText.charAt (i)))
				{
					// If the first character after the colon isn't a digit, the text becomes empty
					// and parseInt throws NumberFormatException.
					portText = portText.substring (0, i);
					break;
				}
			}
			
			// Values above 32767 wrap in the short cast; for example, 40000 becomes -25536.
			this.port = (short)Integer.parseInt (portText);
		}
	}
	
	public void setListener (SmsHandler listener)
	{
		this.listener = listener;
	}
	
	//------------------------------------------------------------------------
	// Event Callbacks
	//------------------------------------------------------------------------
	
	public void onReceive (Context context, Intent intent)
	{
		Bundle bundle = intent.getExtras ();				
		SmsMessage[] msgs;
		//---retrieve the SMS message received---
		Object[] pdus = (Object[]) bundle.get ("pdus");				
		msgs = new SmsMessage[pdus.length];				
		for (int i = 0; i < msgs.length; i++)
		{					
			msgs[i] = SmsMessage.createFromPdu ((byte[]) pdus[i]);					
			
			IncomingSms sms = new IncomingSms 
				(msgs[i].getOriginatingAddress (), new Date (msgs[i].getTimestampMillis()));
			
			this.messages.add (sms);	
			
			// notify requires holding the lock's monitor, which is why it sits in a synchronized
			// block.
			synchronized (lock)
			{
				lock.notify ();
			}
			
			// Notify listener
			if (listener != null)
			{
				listener.onMessageReceived (this);
			}
		}
	}
}
