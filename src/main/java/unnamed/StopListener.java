/*
 * Dialog click handler that stops the map view's map manager if it has one; otherwise the click
 * does nothing.
 */
package unnamed;

import android.content.DialogInterface;

import n2me.ui.UiBaiMapView;

/**
 * 定位服务停止
 */
public class StopListener implements DialogInterface.OnClickListener
{
	final UiBaiMapView mapView;

	//------------------------------------------------------------------------
	// Construction
	//------------------------------------------------------------------------

	public StopListener (UiBaiMapView mapView)
	{
		this.mapView = mapView;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		if (UiBaiMapView.getMapManager(mapView) != null)
			UiBaiMapView.getMapManager(mapView).stop();
	}

}
