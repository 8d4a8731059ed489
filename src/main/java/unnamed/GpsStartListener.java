/*
 * Dialog click handler that opens the GPS settings for the map view and then starts its map
 * manager, if it has one.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.Toast;

import n2me.ui.UiBaiMapView;

/**
 * Opens GPS settings and starts the map manager
 */

public class GpsStartListener implements DialogInterface.OnClickListener
{
	final UiBaiMapView mapView;
	
	//------------------------------------------------------------------------
	// Construction
	//------------------------------------------------------------------------

	public GpsStartListener (UiBaiMapView mapView)
	{
		this.mapView = mapView;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		// Any exception from opening the settings or starting the manager is caught and shown as a
		// short toast instead of being passed on.
		try
		{
			UiBaiMapView.openGpsSettingsOf (this.mapView);
			if (UiBaiMapView.getMapManager (this.mapView) != null )
			{
				UiBaiMapView.getMapManager (this.mapView).start();
			}
			
		}
		catch (Exception ex)
		{
			// mapView is passed as the toast's Context, so UiBaiMapView must be a Context.
			Toast.makeText(mapView, "开启GPS异常！ ", Toast.LENGTH_SHORT ).show();
		}
	}

}
