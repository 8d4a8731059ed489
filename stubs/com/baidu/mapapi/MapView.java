// Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves: only the members this app calls.
package com.baidu.mapapi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A plain view in place of the map tiles: draws its overlays over a background colour, places
 * child views at their geo point (bottom centre) and hands a tap to the overlays, topmost first.
 * Projection: equirectangular, 256 * 2^zoom pixels for 360 degrees, centred on the map centre.
 */
public class MapView extends ViewGroup
{
	public static class LayoutParams extends ViewGroup.LayoutParams
	{
		/** Where the child is anchored; null places it at the top left. */
		public GeoPoint point;

		public LayoutParams (int width, int height, GeoPoint point)
		{
			super (width, height);
			this.point = point;
		}

		public LayoutParams (ViewGroup.LayoutParams source)
		{
			super (source);
		}
	}

	private final List<Overlay> overlays = new ArrayList<Overlay> ();
	private final MapController controller = new MapController (this);
	GeoPoint center = new GeoPoint (0, 0);
	/**
	 * Zoom is fixed at 14 in this stub and cannot be changed, unlike the real MapView.
	 */
	private final int zoom = 14;

	public MapView (Context context)
	{
		super (context);
		setBackgroundColor (0xFFE9E5DC);
	}

	public List<Overlay> getOverlays ()
	{
		return overlays;
	}

	public MapController getController ()
	{
		return controller;
	}

	private double pixelsPerE6 ()
	{
		return 256.0 * (1 << zoom) / 360e6;
	}

	public Point toPixels (GeoPoint p)
	{
		double s = pixelsPerE6 ();
		return new Point ((int) Math.round (getWidth () / 2 + (p.getLongitudeE6 () - center.getLongitudeE6 ()) * s),
				(int) Math.round (getHeight () / 2 - (p.getLatitudeE6 () - center.getLatitudeE6 ()) * s));
	}

	private GeoPoint fromPixels (int x, int y)
	{
		double s = pixelsPerE6 ();
		return new GeoPoint ((int) Math.round (center.getLatitudeE6 () - (y - getHeight () / 2) / s),
				(int) Math.round (center.getLongitudeE6 () + (x - getWidth () / 2) / s));
	}

	@Override
	protected void onMeasure (int widthSpec, int heightSpec)
	{
		measureChildren (widthSpec, heightSpec);
		setMeasuredDimension (getDefaultSize (getSuggestedMinimumWidth (), widthSpec),
				getDefaultSize (getSuggestedMinimumHeight (), heightSpec));
	}

	@Override
	protected void onLayout (boolean changed, int l, int t, int r, int b)
	{
		for (int i = 0; i < getChildCount (); i++)
		{
			View child = getChildAt (i);
			int w = child.getMeasuredWidth ();
			int h = child.getMeasuredHeight ();
			int x = 0;
			int y = 0;
			GeoPoint point = ((LayoutParams) child.getLayoutParams ()).point;
			if (point != null)
			{
				Point p = toPixels (point);
				x = p.x - w / 2;
				y = p.y - h;
			}
			child.layout (x, y, x + w, y + h);
		}
	}

	@Override
	protected void dispatchDraw (Canvas canvas)
	{
		for (Overlay o : overlays)
		{
			o.draw (canvas, this, false, getDrawingTime ());
		}
		super.dispatchDraw (canvas);
	}

	@Override
	public boolean onTouchEvent (MotionEvent e)
	{
		// Only a finger lift is handled: the stub has no dragging or pinching, while the real map
		// pans and zooms by touch.
		if (e.getAction () == MotionEvent.ACTION_UP)
		{
			GeoPoint p = fromPixels ((int) e.getX (), (int) e.getY ());
			for (int i = overlays.size () - 1; i >= 0; i--)
			{
				if (overlays.get (i).onTap (p, this))
				{
					break;
				}
			}
		}
		return true;
	}

	@Override
	protected boolean checkLayoutParams (ViewGroup.LayoutParams p)
	{
		return p instanceof LayoutParams;
	}

	@Override
	protected ViewGroup.LayoutParams generateLayoutParams (ViewGroup.LayoutParams p)
	{
		return new LayoutParams (p);
	}

	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams ()
	{
		return new LayoutParams (LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, null);
	}
}
