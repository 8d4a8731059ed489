/*
 * Runs the app from a fresh start, checks the tab bar and when the guide gives way to the rates
 * screen, then restarts it to check that the guide is skipped.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Splash, then the tab bar and the rates screen; the first-run guide shows once. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void splashThenRatesAndTheGuideOnlyOnTheFirstRun() throws Exception {
		ActivityController<MainActivity> app = AppHost.start();
		AppHost.advance(app.get(), 1000);
		assertTrue(AppHost.findComponent(app.get(), TabBarPanel.class) != null);
		// The guide covers the rates screen for 3 s.
		assertFalse(AppHost.texts(app.get()).contains("(基准货币)"));
		AppHost.advance(app.get(), 3000);
		List<String> texts = AppHost.texts(app.get());
		assertTrue(texts.toString(), texts.contains("(基准货币)") && texts.contains("日元"));

		app = AppHost.restart(app);
		AppHost.advance(app.get(), 1000);
		// After the restart the rates text is visible after only 1000, where the first run needed
		// 4000 in all, so the guide did not show again.
		assertTrue(AppHost.texts(app.get()).contains("(基准货币)"));
	}
}
