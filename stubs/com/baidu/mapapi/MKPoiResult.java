// Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves: only the members this app calls.
package com.baidu.mapapi;

import java.util.ArrayList;

/**
 * The places of one POI search, nearest first.
 */
public class MKPoiResult
{
	private final ArrayList<MKPoiInfo> pois;

	MKPoiResult (ArrayList<MKPoiInfo> pois)
	{
		this.pois = pois;
	}

	public ArrayList<MKPoiInfo> getAllPoi ()
	{
		return pois;
	}
}
