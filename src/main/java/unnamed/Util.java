/*
 * Static wrappers over platform calls. The sleep and wait helpers turn InterruptedException into
 * ThreadInterruptedException. Like Object.wait and notify, the wait and notify helpers need the
 * caller to hold the Monitor's lock.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.util.Hashtable;

public class Util
{
	public static double bitsToDouble (long bits)
	{ 
		return Double.longBitsToDouble (bits);
	} 
	
	public static long currentTimeMillis ()
	{
		return System.currentTimeMillis ();
	}
	
	public static ByteSource openResource (String path)
	{		
		return new InputStreamAdapter (Util.class.getResourceAsStream (path));
	}
	
	public static String decodeString (byte[] value, int offset, int length, String encoding) throws UnsupportedEncodingException
	{
		return new String (value, offset, length, encoding);
	}
	
	public static String decodeString (byte[] value, String encoding) throws UnsupportedEncodingException
	{
		return new String (value, encoding);
	}
	
	public static void sleep (int timeout) throws ThreadInterruptedException
	{
		try
		{
			Thread.sleep (timeout);
		}
		catch (InterruptedException ie)
		{
			// Throwing InterruptedException clears the thread's interrupt flag, and it stays
			// cleared here.
			throw new ThreadInterruptedException ();
		}
	}
	
	public static void waitOn (Monitor obj) throws ThreadInterruptedException
	{
		try
		{
			// Calling this without holding obj's monitor throws IllegalMonitorStateException.
			obj.wait ();
		}
		catch (InterruptedException ie)
		{
			throw new ThreadInterruptedException ();
		}
	}
	
	public static void waitOn (Monitor obj, long timeout) throws ThreadInterruptedException
	{
		try
		{
			// A timeout of 0 waits with no limit, and a negative timeout throws
			// IllegalArgumentException.
			obj.wait (timeout);
		}
		catch (InterruptedException ie)
		{
			throw new ThreadInterruptedException ();
		}
	}

	public static void putEntry (Hashtable dict, Object key, Object value)
	{
		// Hashtable rejects a null key or value with NullPointerException.
		dict.put (key, value);
	}
	
	public static boolean equalsIgnoreCaseNullSafe (String a, String b)
	{
		// Two nulls count as equal, a single null counts as unequal, and otherwise case is
		// ignored.
		if ((a == null) && (b == null))
			return true;
		else if ((a == null) && (b != null))
			return false;
		else if ((b == null) && (a != null))
			return false;
		
		return a.equalsIgnoreCase (b);
	}
	
	public static void notifyAllOn (Monitor object)
	{
		object.notifyAll ();
	}
	
	public static byte[] getBytes (String str, String encoding) throws UnsupportedEncodingException
	{
		return str.getBytes (encoding);
	}
	
	public static void notifyOne (Monitor object)
	{
		object.notify ();
	}
}
