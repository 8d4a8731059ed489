// Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves: only the members this app calls.
package com.baidu.mapapi;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Place search over the data file branches.txt beside this class (on the class path), one place a
 * line: bank|branch name|address|phone|latitude|longitude ('#' starts a comment line). A place
 * matches when its bank is the key or its name contains the key, and it lies within the radius.
 */
public class MKSearch
{
	private static final int TYPE_POI_LIST = 0;
	private static final int ERROR_RESULT_NOT_FOUND = 100;

	private MKSearchListener listener;

	public boolean init (BMapManager manager, MKSearchListener listener)
	{
		this.listener = listener;
		return true;
	}

	/** Finds the places named key within radius metres of center, nearest first, and reports them. */
	public int poiSearchNearBy (String key, final GeoPoint center, int radius)
	{
		ArrayList<MKPoiInfo> found = new ArrayList<MKPoiInfo> ();
		InputStream in = MKSearch.class.getResourceAsStream ("branches.txt");
		if (key != null && key.length () > 0 && in != null)
		{
			try (BufferedReader r = new BufferedReader (new InputStreamReader (in, StandardCharsets.UTF_8)))
			{
				String line;
				while ((line = r.readLine ()) != null)
				{
					String[] f = line.split ("\\|");
					if (line.startsWith ("#") || f.length < 6 || !(f[0].trim ().equals (key) || f[1].contains (key)))
					{
						continue;
					}
					MKPoiInfo poi = new MKPoiInfo ();
					poi.name = f[1].trim ();
					poi.address = f[2].trim ();
					poi.phoneNum = f[3].trim ();
					poi.pt = new GeoPoint ((int) Math.round (Double.parseDouble (f[4].trim ()) * 1e6),
							(int) Math.round (Double.parseDouble (f[5].trim ()) * 1e6));
					if (distance (center, poi.pt) <= radius)
					{
						found.add (poi);
					}
				}
			}
			catch (IOException e)
			{
				return -1;
			}
		}
		Collections.sort (found, new Comparator<MKPoiInfo> ()
		{
			public int compare (MKPoiInfo a, MKPoiInfo b)
			{
				return Double.compare (distance (center, a.pt), distance (center, b.pt));
			}
		});
		// The listener is called before poiSearchNearBy returns, unlike the real MKSearch, whose
		// results arrive later from a network search.
		if (found.isEmpty ())
		{
			listener.onGetPoiResult (null, TYPE_POI_LIST, ERROR_RESULT_NOT_FOUND);
		}
		else
		{
			listener.onGetPoiResult (new MKPoiResult (found), TYPE_POI_LIST, 0);
		}
		return 0;
	}

	/** Great-circle distance in metres. */
	static double distance (GeoPoint a, GeoPoint b)
	{
		double lat1 = Math.toRadians (a.getLatitudeE6 () / 1e6);
		double lat2 = Math.toRadians (b.getLatitudeE6 () / 1e6);
		double dLat = lat2 - lat1;
		double dLon = Math.toRadians ((b.getLongitudeE6 () - a.getLongitudeE6 ()) / 1e6);
		double h = Math.sin (dLat / 2) * Math.sin (dLat / 2)
				+ Math.cos (lat1) * Math.cos (lat2) * Math.sin (dLon / 2) * Math.sin (dLon / 2);
		return 2 * 6371000 * Math.asin (Math.sqrt (h));
	}
}
