/*
 * Calls MKSearch directly with an anonymous PoiSearchListener that stores its result in a field,
 * then lists the names in result order. The search must report before poiSearchNearBy returns,
 * since names reads the field right after the call.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.List;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MKPoiInfo;
import com.baidu.mapapi.MKPoiResult;
import com.baidu.mapapi.MKSearch;

import org.junit.Test;

/** The branch search's rule: that bank's branches within the radius of the location, nearest first. */
public class BranchSearchTest {

	private MKPoiResult result;

	@Test
	public void findsTheBanksBranchesWithinTheRadiusNearestFirst() {
		GeoPoint here = new GeoPoint(39915000, 116404000);
		// 招商银行's branches lie 0.66, 2.63, 3.23 and about 1070 km away.
		assertEquals("[招商银行东城支行, 招商银行西单支行]", names("招商银行", here, 3000));
		assertEquals("[招商银行东城支行, 招商银行西单支行, 招商银行朝阳门支行]", names("招商银行", here, 5000));
		assertEquals("[招商银行浦东支行]", names("招商银行", new GeoPoint(31230000, 121500000), 5000));
		assertEquals("[工商银行王府井支行]", names("工商银行", here, 1000));
		// result still holds the previous call's answer unless this search reports, so assertNull
		// shows that it reported a null result for a bank with no branches.
		names("温州银行", here, 5000);
		assertNull(result);
	}

	private String names(String bank, GeoPoint at, int radius) {
		MKSearch search = new MKSearch();
		search.init(null, new PoiSearchListener(null) {
			@Override
			public void onGetPoiResult(MKPoiResult res, int type, int error) {
				result = res;
			}
		});
		search.poiSearchNearBy(bank, at, radius);
		List<String> out = new ArrayList<>();
		if (result != null)
			for (MKPoiInfo poi : result.getAllPoi())
				out.add(poi.name);
		return out.toString();
	}
}
