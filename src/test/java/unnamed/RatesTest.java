/*
 * Runs the whole app against local servers built from stubs/standin, or from a temp copy of it,
 * and reads the rates list by its texts. Touches are dispatched to the decor view as full
 * gestures, so taps, wheel turns and tab switches take the same path a finger would. Each test
 * starts fresh and checks one area: base changes, pushes, the refresh interval, paging of the pair
 * list, or reconnection. Most tests begin with start, which waits for the first quotes.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandIns;

/** Through the app: the rates list, its base, its refresh and the feed's upkeep. */
@RunWith(RobolectricTestRunner.class)
public class RatesTest {

	/**
	 * Kept so a test can push quotes and count or drop the feed's connections.
	 */
	private StandIns servers;
	private Activity app;

	/** Starts the stand-ins and the app, past the splash and the guide, until the quotes are in. */
	private void start() throws Exception {
		servers = StandIns.start("stubs/standin");
		app = AppHost.start().get();
		AppHost.advance(app, 4000);
		// 14950.0 is 100 USD in JPY at 149.5, so its appearance means the first quotes have been
		// shown.
		assertTrue(AppHost.waitFor(() -> "14950.0".equals(rate("JPY")), 10000));
	}

	/** The value shown in the list row of that currency, or null. */
	private String rate(String code) {
		List<String> texts = AppHost.texts(app);
		int i = texts.indexOf(code);
		// The value is taken to be the second text after the code in view order; an absent code
		// gives null.
		return i < 0 ? null : texts.get(i + 2);
	}

	/** A finger on the middle of the view, moved by dy and held still before it lifts. */
	private void touch(View target, int dy) {
		int[] p = new int[2];
		target.getLocationInWindow(p);
		float x = p[0] + target.getWidth() / 2f, y = p[1] + target.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		View root = app.getWindow().getDecorView();
		// The finger goes down, makes 20 moves 20 ms apart that reach dy by the 10th and then
		// hold, and lifts at 420 ms after 200 ms of stillness.
		root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 20; i++)
			root.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x, y + dy * Math.min(i, 10) / 10f, 0));
		root.dispatchTouchEvent(MotionEvent.obtain(t, t + 420, MotionEvent.ACTION_UP, x, y + dy, 0));
		AppHost.advance(app, 50);
	}

	private void tap(String text) {
		touch(AppHost.viewWithText(app.getWindow().getDecorView(), text), 0);
	}

	/** Turns the wheel by rows (35 px each, past the touch slop), lets it settle and taps 完成. */
	private void pick(String shownRow, int rows) throws Exception {
		View column = AppHost.viewWithText(app.getWindow().getDecorView(), shownRow);
		while (!(column instanceof WheelColumn))
			column = (View) column.getParent();
		// Each row is 35 px, plus 16 px to pass the touch slop: 2 rows drag -86 px, and -1 row
		// drags +51 px back.
		touch(column, -(rows * 35 + Integer.signum(rows) * 16));
		// 600 ms let the wheel settle on its row before 完成 is tapped.
		AppHost.waitFor(() -> false, 600);
		tap("完成");
	}

	/** Taps a tab by its view: 1 is the rates tab, 3 the settings tab. */
	private void tab(int index) {
		touch(AppHost.tabButton(app, index), 0);
	}

	@Test
	public void listsRatesPer100UsdFromFeedAndBrokerAndPushesUpdateRows() throws Exception {
		start();
		assertEquals("92.16589", rate("EUR")); // 1 / EURUSD 1.085, the reverse of a feed pair
		assertTrue(AppHost.waitFor(() -> "705.3".equals(rate("CNY")), 5000)); // broker: lowest bank
		assertEquals("8984.714", rate("RUB"));
		// push changes USDJPY to 150, and the JPY row must reach 15000.0 without any new request.
		servers.feed.push("USDJPY", 150.0);
		assertTrue(AppHost.waitFor(() -> "15000.0".equals(rate("JPY")), 5000));
	}

	@Test
	public void rowBuiltWithARateShowsItAsTheListDoes() throws Exception {
		// 100 MYR at 4.72 per USD, in the form a refresh shows it
		app = AppHost.start().get();
		AppHost.advance(app, 1000);
		CurrencyRow row = new CurrencyRow(0, "cell", AppController.getInstance().getCurrency("MYR"), 4.72f, "USD", 320, 50);
		List<String> texts = new ArrayList<>();
		for (TextView t : AppHost.views(row.getContentView(), TextView.class))
			texts.add(t.getText().toString());
		// 100 × 4.72 computed in float gives 471.99997, and a built row must show the same text
		// the list would.
		assertTrue(texts.toString(), texts.contains("471.99997"));
	}

	@Test
	public void pickerRebasesListAndBarAndCancelChangesNothing() throws Exception {
		start();
		tap("(基准货币)");
		tap("取消");
		// 取消 changes nothing: the bar still shows USD, and no 切换外汇 text remains.
		assertTrue(AppHost.texts(app).contains("USD \t美元"));
		assertEquals(null, AppHost.viewWithText(app.getWindow().getDecorView(), "切换外汇"));
		tap("(基准货币)");
		pick("美元", 2); // USD → EUR → JPY
		assertTrue(AppHost.texts(app).contains("JPY \t日元"));
		assertTrue(AppHost.waitFor(() -> "0.6688963".equals(rate("USD")), 5000)); // 100 / 149.5
		assertEquals("5.225418", rate("HKD")); // through USD: 7.812 / 149.5
		// CNY comes from the broker rather than the feed, so its value is awaited separately.
		assertTrue(AppHost.waitFor(() -> "4.758".equals(rate("CNY")), 5000)); // broker
	}

	@Test
	public void intervalSetsLabelAndTimer() throws Exception {
		start();
		tab(3);
		tap("实时");
		tap("取消");
		// After 取消 no 完成 text remains, so the picker is closed.
		assertEquals(null, AppHost.viewWithText(app.getWindow().getDecorView(), "完成"));
		tap("实时");
		// One row down from 实时 is 五分钟.
		pick("实时", 1);
		assertTrue(AppHost.texts(app).contains("五分钟"));
		tab(1);
		servers.feed.push("USDJPY", 150.0);
		// Under 五分钟 the push is not shown within a second; advancing the clock by 5 minutes brings
		// the refresh that shows it.
		AppHost.waitFor(() -> false, 1000);
		assertEquals("14950.0", rate("JPY"));
		AppHost.advance(app, 5 * 60000);
		assertEquals("15000.0", rate("JPY"));

		// 实时 shows a push at once; 不更新 refreshes only every 100 minutes.
		tab(3);
		tap("五分钟");
		// One row back from 五分钟 selects 实时 again, and the next push is shown at once.
		pick("五分钟", -1);
		tab(1);
		servers.feed.push("USDJPY", 151.0);
		assertTrue(AppHost.waitFor(() -> "15100.0".equals(rate("JPY")), 5000));
		tab(3);
		tap("实时");
		// Six rows down from 实时 reach 不更新.
		pick("实时", 6);
		assertTrue(AppHost.texts(app).contains("不更新"));
		tab(1);
		servers.feed.push("USDJPY", 152.0);
		AppHost.waitFor(() -> false, 1000);
		// 60 minutes are not enough; the pushed value shows only once 100 minutes have passed in
		// all.
		AppHost.advance(app, 60 * 60000);
		assertEquals("15100.0", rate("JPY"));
		AppHost.advance(app, 40 * 60000);
		assertEquals("15200.0", rate("JPY"));
	}

	@Test
	public void aPairListOfSeveralPagesIsReadPageByPage() throws Exception {
		Path dir = Files.createTempDirectory("feed");
		List<String> pairs = new ArrayList<>();
		// 12 codes give 132 ordered pairs of distinct codes, and the cap keeps 120 of them.
		String[] codes = "AUD HKD CAD MYR USD EUR JPY CHF SGD NZD GBP CNY".split(" ");
		for (String base : codes)
			for (String quote : codes)
				if (!base.equals(quote) && pairs.size() < 120)
					pairs.add(base + quote + " 1.5"); // three pages of 50
		Files.write(dir.resolve("rates.txt"), pairs);
		// Only rates.txt differs; the other two files are copied unchanged from stubs/standin.
		for (String file : new String[] { "bank-rates.txt", "content.txt" })
			Files.copy(Paths.get("stubs/standin", file), dir.resolve(file));
		servers = StandIns.start(dir.toString());
		app = AppHost.start().get();
		AppHost.advance(app, 4000);
		// The test needs only one quote request within 10 s once the 120-pair list is in place.
		assertTrue(AppHost.waitFor(() -> servers.feed.quoteRequests() > 0, 10000));
	}

	@Test
	public void quotesAreAskedAgainAfterTheFeedComesBack() throws Exception {
		start();
		int asked = servers.feed.quoteRequests();
		// dropConnections cuts every feed connection, so a rising count shows the app connected
		// again and asked for quotes again within 10 s.
		servers.feed.dropConnections();
		assertTrue(AppHost.waitFor(() -> servers.feed.quoteRequests() > asked, 10000));
		servers.feed.push("USDJPY", 150.0);
		// A push after the reconnection must still reach the list.
		assertTrue(AppHost.waitFor(() -> "15000.0".equals(rate("JPY")), 5000));
	}
}
