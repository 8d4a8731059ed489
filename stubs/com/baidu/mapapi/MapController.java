// Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves: only the members this app calls.
package com.baidu.mapapi;

/**
 * Moves a MapView (without animation).
 */
public class MapController
{
	private final MapView mapView;

	MapController (MapView mapView)
	{
		this.mapView = mapView;
	}

	/** Centres the map on the point. */
	public void animateTo (GeoPoint point)
	{
		mapView.center = point;
		mapView.requestLayout ();
		mapView.invalidate ();
	}
}
