/*
 * Follows the map flow through the real views: the exchange tab's bank rows, the last map overlay
 * and a marker's popup, then the back button. Each step ends with AppHost.advance so posted work
 * runs before the next check.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.MapView;
import com.baidu.mapapi.Overlay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/** Exchange tab → tap a bank → its branches on the map, the popup on a marker, 返回 → exchange. */
@RunWith(RobolectricTestRunner.class)
public class BankMapTest {

	@Test
	public void bankRowShowsItsBranchesNearestFirstAndBackReturnsToExchange() throws Exception {
		standin.StandIns.start("stubs/standin");
		ActivityController<MainActivity> app = AppHost.start();
		AppHost.advance(app.get(), 4000);
		AppHost.tab(app.get(), 2);
		AppHost.advance(app.get(), 3500);
		// The bank list needs the network, so it is waited for in real time instead of by moving
		// the clock.
		assertTrue(AppHost.waitFor(() -> AppHost.texts(app.get()).contains("招商银行"), 5000));

		tapBank(app, "招商银行");
		List<String> texts = AppHost.texts(app.get());
		// The tapped bank's name as title, a back label and no column header show that the map
		// replaced the exchange list.
		assertTrue(texts.toString(), texts.contains("招商银行") && texts.contains("返回") && !texts.contains("银行名称"));
		MapView map = AppHost.views(app.get().getWindow().getDecorView(), MapView.class).get(0);
		PoiOverlay branches = (PoiOverlay) map.getOverlays().get(map.getOverlays().size() - 1);
		// Within 5 km of the default location (39.915, 116.404), nearest first; the Shanghai branch is out.
		assertEquals(3, branches.size());
		assertEquals("招商银行东城支行", branches.createItem(0).getTitle());
		// Results come nearest first, so index 2 is the farthest of the three kept.
		assertEquals("招商银行朝阳门支行", branches.createItem(2).getTitle());

		android.graphics.Point p = map.toPixels(branches.createItem(1).getPoint());
		// Tapped 5 px above the marker's pixel, sent straight to the map view rather than through
		// the window.
		AppHost.tap(map, p.x, p.y - 5);
		View popup = map.findViewById(R.id.popinfo);
		assertTrue(popup.isShown());
		assertEquals("招商银行西单支行", ((TextView) popup.findViewById(R.id.name)).getText().toString());
		assertEquals("西城区样板路 3 号\n010-55501202", ((TextView) popup.findViewById(R.id.description)).getText().toString());
		popup.findViewById(R.id.btn_delete).performClick();
		assertFalse(popup.isShown());

		back(app);
		assertTrue(AppHost.texts(app.get()).contains("银行名称"));
		// A bank with no branch in the data: an empty map, titled with that bank.
		tapBank(app, "温州银行");
		assertTrue(AppHost.texts(app.get()).contains("温州银行"));
		map = AppHost.views(app.get().getWindow().getDecorView(), MapView.class).get(0);
		// With no branches no PoiOverlay is added, so the last overlay is of another type.
		assertFalse(map.getOverlays().get(map.getOverlays().size() - 1) instanceof PoiOverlay);
		back(app);
		assertTrue(AppHost.texts(app.get()).contains("银行名称"));
	}

	private static void tapBank(ActivityController<MainActivity> app, String bank) {
		// Clicks every row with a RowClickListener whose first text is the bank; a name found in
		// no row clicks nothing, and the next check fails.
		for (View row : AppHost.views(app.get().getWindow().getDecorView(), View.class))
			if (Shadows.shadowOf(row).getOnClickListener() instanceof RowClickListener
					&& AppHost.views(row, TextView.class).get(0).getText().toString().equals(bank))
				row.performClick();
		AppHost.advance(app.get(), 100);
	}

	private static void back(ActivityController<MainActivity> app) {
		for (TouchLayout v : AppHost.views(app.get().getWindow().getDecorView(), TouchLayout.class)) {
			List<TextView> label = AppHost.views(v, TextView.class);
			// Only a shown NavButton labelled with the back text gets the touch, so a hidden one
			// from an earlier screen is skipped; just a DOWN at (5, 5) is sent.
			if (v.component instanceof NavButton && v.component.getContentView().isShown()
					&& !label.isEmpty() && "返回".contentEquals(label.get(0).getText()))
				AppHost.touch(v, MotionEvent.ACTION_DOWN, 5, 5);
		}
		AppHost.advance(app.get(), 100);
	}
}
