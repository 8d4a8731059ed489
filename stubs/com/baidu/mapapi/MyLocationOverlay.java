// Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves: only the members this app calls.
package com.baidu.mapapi;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationListener;

/**
 * Shows the current location as a dot; it is told the location by MKLocationManager.
 */
public class MyLocationOverlay extends Overlay implements LocationListener
{
	private GeoPoint myLocation;

	public GeoPoint getMyLocation ()
	{
		return myLocation;
	}

	@Override
	public void onLocationChanged (Location location)
	{
		myLocation = new GeoPoint ((int) Math.round (location.getLatitude () * 1e6),
				(int) Math.round (location.getLongitude () * 1e6));
	}

	@Override
	public boolean draw (Canvas canvas, MapView mapView, boolean shadow, long when)
	{
		if (!shadow && myLocation != null)
		{
			Point p = mapView.toPixels (myLocation);
			Paint paint = new Paint (Paint.ANTI_ALIAS_FLAG);
			paint.setColor (0xFF2E6FD8);
			canvas.drawCircle (p.x, p.y, 8, paint);
		}
		return false;
	}
}
