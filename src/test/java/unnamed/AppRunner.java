/*
 * Prints what the screen shows at three points, each under a titled line. Unlike AppHost.start, it
 * builds the activity with setup and resets no singletons, so it relies on a fresh test process.
 */
package unnamed;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The README's start command: starts the stand-in servers and the launcher activity in the host, moves the clock past the
 * splash and the first-run guide, and prints the texts on screen. Not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRunner {

	@Test
	public void run() throws Exception {
		standin.StandIns.start("stubs/standin");
		ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
		print("start", app);
		AppHost.advance(app.get(), 1000);
		print("after the splash", app);
		AppHost.advance(app.get(), 3000);
		// A condition that is never true makes waitFor spend the full 3000 ms of real time,
		// letting the network threads deliver before the last print.
		AppHost.waitFor(() -> false, 3000);
		print("rates screen", app);
	}

	private static void print(String title, ActivityController<MainActivity> app) {
		System.out.println("== " + title + " ==");
		for (String t : AppHost.texts(app.get()))
			System.out.println(t);
	}
}
