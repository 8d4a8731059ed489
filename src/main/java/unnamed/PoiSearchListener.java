/*
 * Search callback that only handles point-of-interest results; the address and route callbacks are
 * empty. A non-null result resets the map's overlays to just the location overlay and then shows
 * the returned POIs, so markers from an earlier search are dropped.
 */
package unnamed;

import com.baidu.mapapi.MKAddrInfo;
import com.baidu.mapapi.MKDrivingRouteResult;
import com.baidu.mapapi.MKPoiResult;
import com.baidu.mapapi.MKSearchListener;
import com.baidu.mapapi.MKTransitRouteResult;
import com.baidu.mapapi.MKWalkingRouteResult;

import n2me.ui.UiBaiMapView;

/**
 * 显示搜索信息
 */
public class PoiSearchListener implements MKSearchListener 
{ 
	final UiBaiMapView mapView;
	
	//------------------------------------------------------------------------
	// Constructor
	//------------------------------------------------------------------------
	
	public PoiSearchListener (UiBaiMapView mapView)
	{
		this.mapView = mapView;
	}
	
	/**
	 * type and error are never read, and a null result leaves the map unchanged.
	 */
	public void onGetPoiResult (MKPoiResult res , int type, int error)
	{
		if (res != null)
		{
			// Clearing and then re-adding the location overlay keeps it first in the overlay list,
			// ahead of the POI markers added after it.
			UiBaiMapView.getMapView (this.mapView) .getOverlays().clear(); 
			UiBaiMapView.getMapView (this.mapView) .getOverlays().add (UiBaiMapView.getLocationOverlay(this.mapView));
			UiBaiMapView.showPoisOf (this.mapView, res.getAllPoi());
		}
	}
	
	//------------------------------------------------------------------------
	// Implementation
	//------------------------------------------------------------------------

	@Override
	public void onGetAddrResult(MKAddrInfo result, int error)
	{

	}
	
	@Override
	public void onGetDrivingRouteResult(MKDrivingRouteResult result, int error)
	{

	}
	
	@Override
	public void onGetTransitRouteResult(MKTransitRouteResult result, int error)
	{

	}
	
	@Override
	public void onGetWalkingRouteResult(MKWalkingRouteResult result, int error)
	{

	}
}
