// Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves: only the members this app calls.
package com.baidu.mapapi;

import android.location.Location;
import android.location.LocationListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells its listeners the location when started. The location is a setting: the Java system
 * properties map.lat and map.lon (degrees), by default 39.915, 116.404.
 */
public class MKLocationManager
{
	/** enableProvider's argument for the network provider (0 is GPS, the default). */
	private static final int MK_NETWORK_PROVIDER = 1;

	private final List<LocationListener> listeners = new ArrayList<LocationListener> ();
	private int provider;
	private Location location;

	public void enableProvider (int provider)
	{
		this.provider = provider;
	}

	public void requestLocationUpdates (LocationListener listener)
	{
		listeners.add (listener);
	}

	/**
	 * Sends one fixed location once per start, while the real manager keeps reporting fresh fixes
	 * while it runs.
	 */
	void start ()
	{
		if (location != null)
		{
			return;
		}
		location = new Location (provider == MK_NETWORK_PROVIDER ? "network" : "gps");
		location.setLatitude (Double.parseDouble (System.getProperty ("map.lat", "39.915")));
		location.setLongitude (Double.parseDouble (System.getProperty ("map.lon", "116.404")));
		location.setTime (System.currentTimeMillis ());
		for (LocationListener l : new ArrayList<LocationListener> (listeners))
		{
			l.onLocationChanged (location);
		}
	}

	void stop ()
	{
		location = null;
	}
}
