/*
 * Collects a subject, recipients and a body through setters and, on send, packs them into a
 * plain-text ACTION_SEND intent that is started from the current BaseActivity. The setters only
 * store values, so they must be called before send; any field left unset goes into the intent as
 * null. The static activity field is read again on every send, so the intent always starts from
 * the latest instance.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

/**
 * Platform representation of email composer
 */
public class EmailComposer
{
	/**
	 * The current BaseActivity instance, read again on each send.
	 */
	private static Activity activity = BaseActivity.getInstance ();
	
	private String subject;
	private String[] recipients;
	private String[] ccRecipients;
	private String[] bccRecipients;
	private String body;
	
	//------------------------------------------------------------------------
	// Controller
	//------------------------------------------------------------------------
	
	public static void attachTo (Page page)
	{
	}
	
	//------------------------------------------------------------------------
	// Actions
	//------------------------------------------------------------------------
	
	public void send ()
	{
		// ACTION_SEND leaves the choice of app to the system, and EXTRA_EMAIL expects a String
		// array of addresses.
		Intent email = new Intent(Intent.ACTION_SEND);
		
		//set recipients, subject and body
		email.putExtra (Intent.EXTRA_EMAIL, this.recipients);
		email.putExtra (Intent.EXTRA_CC, this.ccRecipients);
		email.putExtra (Intent.EXTRA_BCC, this.bccRecipients);
		email.putExtra (Intent.EXTRA_SUBJECT, this.subject);
		email.putExtra (Intent.EXTRA_TEXT, this.body);
		
		//set MIME type
		email.setType ("text/plain");			
		
		activity = BaseActivity.getInstance ();
		System.out.println (activity.getClass ());
		if (Activity.class.isAssignableFrom (activity.getClass ()))
		{
			// If no installed app handles the intent, startActivity throws
			// ActivityNotFoundException.
			activity.startActivity (email);
		}
	}
	
	//------------------------------------------------------------------------
	// Accessors
	//------------------------------------------------------------------------
	
	public void setSubject (String subject)
	{
		this.subject = subject;
	}
	
	/**
	 * The array is stored as given and not copied, so later changes to it show up in the next
	 * send.
	 */
	public void setRecipients (String[] values)
	{
		this.recipients = values;
	}
	
	public void setBody (String value)
	{
		this.body = value;
	}
}
