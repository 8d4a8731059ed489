// Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves: only the members this app calls.
package com.baidu.mapapi;

/**
 * Moves and zooms a MapView (without animation).
 */
public class MapController
{
	private final MapView mapView;

	MapController (MapView mapView)
	{
		this.mapView = mapView;
	}

	public void animateTo (GeoPoint point)
	{
		setCenter (point);
	}

	public void setCenter (GeoPoint point)
	{
		mapView.center = point;
		mapView.requestLayout ();
		mapView.invalidate ();
	}

	public void setZoom (int zoom)
	{
		mapView.zoom = zoom;
		mapView.requestLayout ();
		mapView.invalidate ();
	}
}
