// Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves: only the members this app calls.
package com.baidu.mapapi;

import android.graphics.Canvas;

/**
 * Something drawn over the map; MapView draws its overlays and hands taps to them, topmost first.
 */
public class Overlay
{
	public boolean draw (Canvas canvas, MapView mapView, boolean shadow, long when)
	{
		return false;
	}

	public boolean onTap (GeoPoint p, MapView mapView)
	{
		return false;
	}
}
