// Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves: only the members this app calls.
package com.baidu.mapapi;

import android.content.Context;

/**
 * The map engine; start() and stop() start and stop its location manager.
 */
public class BMapManager
{
	private final MKLocationManager locationManager = new MKLocationManager ();

	public BMapManager (Context context)
	{
	}

	public MKLocationManager getLocationManager ()
	{
		return locationManager;
	}

	public boolean start ()
	{
		locationManager.start ();
		return true;
	}

	public boolean stop ()
	{
		locationManager.stop ();
		return true;
	}
}
