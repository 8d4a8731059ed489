package unnamed;

import android.view.View;

import n2me.ui.UiBaiMapView;

/**
 * Passes the id stored in the clicked view's tag to the map view
 */
public class MarkerClickListener implements View.OnClickListener
{
	final UiBaiMapView mapView;
	
	//------------------------------------------------------------------------
	// Constructor
	//------------------------------------------------------------------------

	public MarkerClickListener (UiBaiMapView mv)
	{
		this.mapView = mv;
	}
	
	//------------------------------------------------------------------------
	// Event Handlers
	//------------------------------------------------------------------------
	
	public void onClick(View v)
	{
		// The tag's string form must parse as a long, or NumberFormatException is thrown. A null
		// tag becomes "null" and throws.
		long id=Long.valueOf (String.valueOf(v.getTag()));
		// Zero or negative ids are ignored.
		if (id > 0)
		{
			UiBaiMapView.updateTimeOf (this.mapView, id);
		}
	}
}
