/*
 * Click handler for the popup's close button, created by MarkerFocusListener, that hides the info
 * view and hands focus back to the map.
 */
package unnamed;

import android.view.View;

import n2me.ui.UiBaiMapView;

/**
 * 关闭详情界面
 */

class InfoClickListener implements View.OnClickListener
{
	final MarkerFocusListener owner;
	
	//------------------------------------------------------------------------
	// Construction
	//------------------------------------------------------------------------
	
	InfoClickListener (MarkerFocusListener l)
	{
		this.owner = l;
	}
	
	//------------------------------------------------------------------------
	// Event Handler
	//------------------------------------------------------------------------
	
	public void onClick(View v)
	{
		UiBaiMapView.getInfoView (this.owner.mapView).setVisibility (View.GONE) ;
		// The map is made focusable in touch mode first so that requestFocus can succeed while the
		// user is touching the screen.
		UiBaiMapView.getMapView (this.owner.mapView).setFocusableInTouchMode (true);
		UiBaiMapView.getMapView (this.owner.mapView).requestFocus ();
	}

}
