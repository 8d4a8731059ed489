// Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves: only the members this app calls.
package com.baidu.mapapi;

/**
 * Receives the results of MKSearch.
 */
public interface MKSearchListener
{
	void onGetPoiResult (MKPoiResult result, int type, int error);

	void onGetAddrResult (MKAddrInfo result, int error);

	void onGetDrivingRouteResult (MKDrivingRouteResult result, int error);

	void onGetTransitRouteResult (MKTransitRouteResult result, int error);

	void onGetWalkingRouteResult (MKWalkingRouteResult result, int error);
}
