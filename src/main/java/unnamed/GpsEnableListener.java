/*
 * Dialog click handler that, when the map view has a map manager, enables a location provider and
 * then starts the manager. If there is no manager, the click does nothing.
 */
package unnamed;

import android.content.DialogInterface;

import n2me.ui.UiBaiMapView;

/**
 * 定位服务开始
 */
public class GpsEnableListener implements DialogInterface.OnClickListener
{
	final UiBaiMapView mapView;
	
	//------------------------------------------------------------------------
	// Construction
	//------------------------------------------------------------------------

	public GpsEnableListener (UiBaiMapView mapView)
	{
		this.mapView = mapView;
	}
	
	public void onClick(DialogInterface dialog, int which)
	{
		if (UiBaiMapView.getMapManager (mapView) != null)
		{
			UiBaiMapView.getMkLocationManager (mapView).enableProvider(1);
			UiBaiMapView.getMapManager (mapView).start();
		}
	}

}
