/*
 * Starts the main activity through AppHost, opens the settings tab and presses its buttons in
 * turn, reading each started intent from the activity's Robolectric shadow. Each
 * getNextStartedActivity call takes the intent started by the tap just before it, so each tap and
 * its read must stay paired in this order.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The settings tab's 给好评, 发邮件给我们 and 关于 buttons, and 返回 from the about screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {

	@Test
	public void ratingMailAboutAndBack() throws Exception {
		standin.StandIns.start("stubs/standin");
		Activity a = AppHost.start().get();
		AppHost.advance(a, 4000);
		// the settings tab is the tab bar's third button
		AppHost.tap(a, AppHost.tabButton(a, 3));
		AppHost.advance(a, 100);
		// The settings screen is recognised by its 切换刷新时间 text; the whole text list is the failure
		// message, so a miss shows what was on screen.
		assertTrue(AppHost.texts(a).toString(), AppHost.texts(a).contains("切换刷新时间"));

		AppHost.tap(a, AppHost.viewWithText(a.getWindow().getDecorView(), "给好评"));
		Intent market = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertTrue(market.getDataString().startsWith("http://market.android.com/details?id="));

		View mail = AppHost.viewWithText(a.getWindow().getDecorView(), "发邮件给我们");
		AppHost.tap(a, mail);
		Intent email = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, email.getAction());
		assertArrayEquals(new String[] { "feedback@mail.example", "support@mail.example" },
				email.getStringArrayExtra(Intent.EXTRA_EMAIL));
		// The tap leaves the mail button disabled, and the button must be enabled again once the
		// clock has been advanced by 1000.
		assertFalse(mail.isEnabled());
		AppHost.advance(a, 1000);
		assertTrue(mail.isEnabled());

		AppHost.tap(a, AppHost.viewWithText(a.getWindow().getDecorView(), "关于"));
		AppHost.advance(a, 100);
		assertTrue(AppHost.texts(a).toString(), AppHost.texts(a).contains("版本：1.0.3") && AppHost.texts(a).contains("我们的告白"));
		AppHost.tap(a, AppHost.viewWithText(a.getWindow().getDecorView(), "返回"));
		AppHost.advance(a, 100);
		// 返回 must leave the about screen: its 我们的告白 text is gone and the settings buttons show
		// again.
		assertFalse(AppHost.texts(a).contains("我们的告白"));
		assertTrue(AppHost.texts(a).contains("发邮件给我们"));
	}
}
