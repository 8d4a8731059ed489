/*
 * Runs the app once to store values and to see the exchange tab's first-run guide, then restarts
 * it through AppHost and checks that the values and the guide's seen state are read back.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** AppSettings over the SQLite record store keeps its values and the first-run flags across a restart. */
@RunWith(RobolectricTestRunner.class)
public class SettingsStoreTest {

	@Test
	public void valuesAndFirstRunFlagsSurviveARestart() throws Exception {
		standin.StandIns.start("stubs/standin");
		ActivityController<MainActivity> app = AppHost.start();
		AppHost.advance(app.get(), 4000);
		AppHost.tab(app.get(), 2); // the exchange tab
		AppHost.advance(app.get(), 100);
		// the exchange guide covers the screen on the first visit
		assertNull(AppHost.findComponent(app.get(), ExchangeCalculatorPanel.class));
		AppSettings.getInstance().putString("account", "张三");
		// Writing the same key twice checks that the later value replaces the earlier one and is
		// what survives the restart.
		AppSettings.getInstance().putString("account", "李四");
		AppSettings.getInstance().putBoolean("savepassword", true);

		app = AppHost.restart(app);
		AppHost.advance(app.get(), 1000);
		assertTrue(AppHost.texts(app.get()).contains("(基准货币)"));
		AppHost.tab(app.get(), 2);
		AppHost.advance(app.get(), 100);
		// On the second run the exchange tab shows its calculator panel at once, so the guide's
		// first-visit state was kept.
		assertNotNull(AppHost.findComponent(app.get(), ExchangeCalculatorPanel.class));
		assertEquals("李四", AppSettings.getInstance().getString("account"));
		assertTrue(AppSettings.getInstance().getBoolean("savepassword"));
	}
}
