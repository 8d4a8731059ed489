// Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves: only the members this app calls.
package com.baidu.mapapi;

/**
 * One place found by MKSearch.
 */
public class MKPoiInfo
{
	public String name;
	public String address;
	public String phoneNum;
	public GeoPoint pt;
}
