// Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves: only the members this app calls.
package com.baidu.mapapi;

/**
 * One marker of an ItemizedOverlay: its point, title and snippet.
 */
public class OverlayItem
{
	private final GeoPoint point;
	private final String title;
	private final String snippet;

	public OverlayItem (GeoPoint point, String title, String snippet)
	{
		this.point = point;
		this.title = title;
		this.snippet = snippet;
	}

	public GeoPoint getPoint ()
	{
		return point;
	}

	public String getTitle ()
	{
		return title;
	}

	public String getSnippet ()
	{
		return snippet;
	}
}
