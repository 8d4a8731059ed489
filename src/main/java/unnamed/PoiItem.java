/*
 * OverlayItem built from a POI record; it keeps the record so MarkerFocusListener can read it back
 * through getPoiInfo.
 */
package unnamed;

import com.baidu.mapapi.MKPoiInfo;
import com.baidu.mapapi.OverlayItem;

public class PoiItem extends OverlayItem
{
	private MKPoiInfo poiInfo;
	
	//------------------------------------------------------------------------
	// Constructor
	//------------------------------------------------------------------------
	
	public PoiItem (MKPoiInfo poiInfo)
	{
		// The snippet is the address, a newline, then the phone number. String concatenation turns
		// a null phone into the text null, as in "A St\nnull", so the snippet always has at least
		// one character.
		super(poiInfo.pt , poiInfo.name , poiInfo.address + "\n" + poiInfo .phoneNum);
		
		this.poiInfo = poiInfo;
	}
	
	//------------------------------------------------------------------------
	// Accessors
	//------------------------------------------------------------------------

	public MKPoiInfo getPoiInfo()
	{
		return poiInfo;
	}
}
