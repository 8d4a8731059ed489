/*
 * Map overlay whose items come from a list of PoiItem objects. The constructor copies the given
 * list entry by entry through addItem, which appends each item and calls populate. The overlay
 * then reads the items back through size and createItem, so both must use the same list. draw lets
 * the base class paint the markers and then anchors the default marker at its bottom center.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.ItemizedOverlay;
import com.baidu.mapapi.MapView;

import java.util.ArrayList;
import java.util.List;

/**
 * Overlay showing a list of POI items
 */

public class PoiOverlay extends ItemizedOverlay
{

	private List items = new ArrayList ();
	private Drawable marker = null;
	private Context context;
	
	//------------------------------------------------------------------------
	// Constructor
	//------------------------------------------------------------------------
	
	public PoiOverlay (Drawable defaultMarker,Context context, List points)
	{
		super (defaultMarker);
		
        this.marker = defaultMarker;

        if (points!=null)
        {
            // addAllItems replaces this reference with a fresh list, so later changes to the
            // caller's list don't reach the overlay.
            this.items = points;
            addAllItems();
        }

        this.context = context;
	}
	
	// populate items
    private void addAllItems ()
    {
        if (items != null)
        {
            // Add into a fresh list so the list being iterated is not modified
            List source = items;
            items = new ArrayList ();
            for (Object o : source)
            {
            	// An entry that isn't a PoiItem throws ClassCastException here; null entries are
            	// skipped.
            	PoiItem item = (PoiItem)o;
                if (item != null)
                {
                	addItem (item);
                }
            }

        }
    }

    //------------------------------------------------------------------------
    // Implementation
    //------------------------------------------------------------------------
	
	@Override
	protected PoiItem createItem (int i)
	{
		// i must be below size(); an index out of range throws from List.get.
		return (PoiItem) items.get(i);
	}
	
	public void addItem(PoiItem item)
	{
		// NOTE: Remember that items are 
		// returned by createItem method
		items.add (item);
		// populate runs after every add, so a list of n points calls populate n times.
		populate ();
	}
	
    /**
     * boundCenterBottom sets the marker's bounds so that its bottom middle sits on the item's
     * point.
     */
    @Override
    public boolean draw(Canvas canvas, MapView mapView, boolean shadow, long when)
    {
        // Draw mark
    	super.draw (canvas, mapView, shadow, when);

        // Adjust center point
    	boundCenterBottom (this.marker);

        return true;
    }

	@Override
	protected boolean onTap (int index)
    {
        return super.onTap (index);
    }

	@Override
    public boolean onTap (GeoPoint pt, MapView mapView)
    {
        return super.onTap (pt, mapView);
    }
	
    @Override
	public int size()
    {
    	// The count comes from the same list createItem indexes into.
    	return items.size ();
    }


}
