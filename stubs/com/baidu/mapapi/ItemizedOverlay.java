// Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves: only the members this app calls.
package com.baidu.mapapi;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

/**
 * Markers for the items a subclass creates; a tap on a marker focuses its item.
 */
public abstract class ItemizedOverlay extends Overlay
{
	public interface OnFocusChangeListener
	{
		void onFocusChanged (ItemizedOverlay overlay, OverlayItem newFocus);
	}

	private final Drawable defaultMarker;
	private final List<OverlayItem> items = new ArrayList<OverlayItem> ();
	private OnFocusChangeListener focusListener;

	public ItemizedOverlay (Drawable defaultMarker)
	{
		this.defaultMarker = boundCenterBottom (defaultMarker);
	}

	protected abstract OverlayItem createItem (int i);

	public abstract int size ();

	/** Reads size() and createItem(i) again. */
	protected final void populate ()
	{
		items.clear ();
		for (int i = 0; i < size (); i++)
		{
			items.add (createItem (i));
		}
	}

	/** Sets the bounds so that the bottom centre of the drawable is at the item's point. */
	protected static Drawable boundCenterBottom (Drawable d)
	{
		int w = d.getIntrinsicWidth ();
		int h = d.getIntrinsicHeight ();
		d.setBounds (-w / 2, -h, w - w / 2, 0);
		return d;
	}

	public void setOnFocusChangeListener (OnFocusChangeListener l)
	{
		this.focusListener = l;
	}

	private void setFocus (OverlayItem item)
	{
		if (focusListener != null)
		{
			focusListener.onFocusChanged (this, item);
		}
	}

	@Override
	public boolean draw (Canvas canvas, MapView mapView, boolean shadow, long when)
	{
		if (!shadow)
		{
			for (OverlayItem item : items)
			{
				Point p = mapView.toPixels (item.getPoint ());
				canvas.save ();
				canvas.translate (p.x, p.y);
				defaultMarker.draw (canvas);
				canvas.restore ();
			}
		}
		return false;
	}

	protected boolean onTap (int index)
	{
		setFocus (items.get (index));
		return true;
	}

	/** Focuses the topmost item whose marker (with a few pixels to spare) covers the tapped point. */
	@Override
	public boolean onTap (GeoPoint pt, MapView mapView)
	{
		Point tap = mapView.toPixels (pt);
		Rect bounds = new Rect (defaultMarker.getBounds ());
		bounds.inset (-6, -6);
		for (int i = items.size () - 1; i >= 0; i--)
		{
			Point p = mapView.toPixels (items.get (i).getPoint ());
			if (bounds.contains (tap.x - p.x, tap.y - p.y))
			{
				return onTap (i);
			}
		}
		return false;
	}
}
