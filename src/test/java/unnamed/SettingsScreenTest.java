package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J9: the settings tab's 给好评, 发邮件给我们 and 关于 buttons, and 返回 from the about screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {

	@Test
	public void ratingMailAboutAndBack() throws Exception {
		standin.StandIns.start("stubs/standin");
		Activity a = AppHost.start().get();
		AppHost.advance(a, 4000);
		// the settings tab is the tab bar's third button
		tap(a, AppHost.findComponent(a, TabBarPanel.class).getContentView(), 2);
		AppHost.advance(a, 100);
		assertTrue(AppHost.texts(a).toString(), AppHost.texts(a).contains("切换刷新时间"));

		tap(a, text(a.getWindow().getDecorView(), "给好评"));
		Intent market = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertTrue(market.getDataString().startsWith("http://market.android.com/details?id="));

		View mail = text(a.getWindow().getDecorView(), "发邮件给我们");
		tap(a, mail);
		Intent email = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, email.getAction());
		assertArrayEquals(new String[] { "feedback@mail.example", "support@mail.example" },
				email.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertFalse(mail.isEnabled());
		AppHost.advance(a, 1000);
		assertTrue(mail.isEnabled());

		tap(a, text(a.getWindow().getDecorView(), "关于"));
		AppHost.advance(a, 100);
		assertTrue(AppHost.texts(a).toString(), AppHost.texts(a).contains("版本：1.0.3") && AppHost.texts(a).contains("我们的告白"));
		tap(a, text(a.getWindow().getDecorView(), "返回"));
		AppHost.advance(a, 100);
		assertFalse(AppHost.texts(a).contains("我们的告白"));
		assertTrue(AppHost.texts(a).contains("发邮件给我们"));
	}

	/** the index-th Button under v */
	private static void tap(Activity a, View v, int index) {
		List<View> found = new ArrayList<>();
		buttons(v, found);
		tap(a, found.get(index));
	}

	private static void buttons(View v, List<View> out) {
		if (v instanceof Button)
			out.add(v);
		else if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				buttons(((ViewGroup) v).getChildAt(i), out);
	}

	private static View text(View v, String text) {
		if (!v.isShown())
			return null;
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString()))
			return v;
		if (v instanceof ViewGroup)
			for (int i = ((ViewGroup) v).getChildCount() - 1; i >= 0; i--) {
				View f = text(((ViewGroup) v).getChildAt(i), text);
				if (f != null)
					return f;
			}
		return null;
	}

	/** a finger down and up on the middle of the view, sent to the window as a screen would */
	private static void tap(Activity a, View v) {
		int[] at = new int[2];
		v.getLocationInWindow(at);
		float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		View root = a.getWindow().getDecorView();
		root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		AppHost.frame(a);
	}
}
