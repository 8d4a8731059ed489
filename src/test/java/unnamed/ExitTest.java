/*
 * Runs the exit flow in one test with the main looper driven by hand. It first presses 否 and
 * checks that the activity, the pid and record store 0 are left alone. It then presses 是 and
 * checks that store 0 is cleared and the pid is recorded as killed.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Process;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;

/**
 * Back asks 是否退出省钱换汇?; 否 keeps the app, 是 runs the destroy hook (the record stores
 * close) and then kills the process. Robolectric's Process.killProcess only records the pid
 * (ShadowProcess.wasKilled), so the test JVM lives on.
 */
@RunWith(RobolectricTestRunner.class)
public class ExitTest {

	@Test
	public void backAsksNoStaysYesClosesTheStoresAndEndsTheProcess() throws Exception {
		standin.StandIns.start("stubs/standin");
		Activity a = AppHost.start().get();
		AppHost.advance(a, 4000);

		AlertDialog ask = back(a);
		assertEquals("是否退出省钱换汇?", shadowOf(ask).getMessage().toString());
		// The negative button is 否: the dialog closes and nothing else changes.
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		AppHost.advance(a, 100);
		assertFalse(ask.isShowing());
		assertFalse(a.isFinishing());
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
		// stores[0] still being set shows the record stores were not closed by 否.
		assertNotNull(RecordStoreCache.stores[0]);

		ask = back(a);
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs whatever the 是 click queued, so closing and killing are done
		// before the asserts.
		ShadowLooper.idleMainLooper();
		assertNull(RecordStoreCache.stores[0]);
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	private static AlertDialog back(Activity a) {
		// A full key press, down then up, is sent; the dialog is looked for after 100 ms.
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		AppHost.advance(a, 100);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// getLatestAlertDialog may return a dialog left from earlier, so isShowing confirms a live
		// one.
		assertTrue(d.isShowing());
		return d;
	}
}
