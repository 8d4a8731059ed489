/*
 * Reacts to overlay focus changes by filling in a popup info view and placing it over the focused
 * marker. The popup is hidden first on every change, and a null item means focus was cleared, so
 * it stays hidden. For a focused item, the map animates to its point and the popup's layout point
 * moves there. The close button then gets a new InfoClickListener and the text fields are filled
 * in. Finally, updateViewLayout applies the new point before the popup is shown again.
 */
package unnamed;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.ItemizedOverlay;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.OverlayItem;

import n2me.ui.UiBaiMapView;

/**
 * Show more information
 */
public class MarkerFocusListener implements ItemizedOverlay.OnFocusChangeListener
{
	final UiBaiMapView mapView;
	
	//------------------------------------------------------------------------
	// Construction
	//------------------------------------------------------------------------
	
	public MarkerFocusListener (UiBaiMapView mv)
	{
		this.mapView = mv;
	}

	//------------------------------------------------------------------------
	// Event Handlers
	//------------------------------------------------------------------------
	
	public void onFocusChanged(ItemizedOverlay item, OverlayItem overlayItem)
	{
		if (UiBaiMapView.getInfoView(this.mapView) != null)
		{
			UiBaiMapView.getInfoView (this.mapView).setVisibility (
					View.GONE);
		}
		
		if (overlayItem != null) 
		{
			UiBaiMapView.getController (this.mapView).animateTo (overlayItem.getPoint());
			
			// The info view must already be a child of the map view with MapView.LayoutParams, or
			// this cast fails.
			MapView.LayoutParams geoLP = (MapView.LayoutParams) UiBaiMapView.getInfoView (this.mapView). getLayoutParams();
			geoLP.point = overlayItem.getPoint() ;
			
			LinearLayout layout = (LinearLayout)UiBaiMapView.getInfoView (this.mapView).findViewById (R.id.popinfo);
			ImageButton closeButton = (ImageButton) UiBaiMapView.getInfoView (this.mapView).findViewById (R.id.btn_delete);
			closeButton.setOnClickListener (new InfoClickListener (this));
			// This cast requires every item in the overlay to be a PoiItem; the layout's tag
			// stores the POI name.
			layout.setTag (((PoiItem)overlayItem).getPoiInfo().name);
			
			TextView titleView = (TextView)UiBaiMapView.getInfoView (this.mapView).findViewById (R.id.name);
			titleView.setText (overlayItem.getTitle());
			
			TextView descriptionView = (TextView) UiBaiMapView.getInfoView (this.mapView).findViewById (R.id.description);
			// A null or empty snippet hides the description row instead of leaving blank space.
			if (overlayItem.getSnippet()==null ||overlayItem.getSnippet ().length ()==0 ) 
			{
				descriptionView.setVisibility (View.GONE );
			} 
			else 
			{
				descriptionView.setVisibility (View.VISIBLE );
				descriptionView.setText (overlayItem.getSnippet ());
			}
			UiBaiMapView.getMapView (this.mapView).updateViewLayout (UiBaiMapView.getInfoView (this.mapView), geoLP);    
			UiBaiMapView.getInfoView (this.mapView).setVisibility (View.VISIBLE );
		}
	}
}
