/*
 * Drives the exchange tab in Robolectric against local servers started from a temporary copy of
 * the stubs/standin data. In that copy, every bank-rates line containing " KRW " is removed. Each
 * test starts the app, lets the splash pass (4000 ms), switches to tab 2 and waits out the 3 s
 * guide. It then reads the calculator's texts in view order. The helpers all share the app field:
 * calc indexes into the calculator panel, pick turns a currency wheel and taps 完成, and type enters
 * an amount and fires the keyboard's done action.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Collectors;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.robolectric.Shadows.shadowOf;

/** The exchange tab from the start, with the rate broker stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ExchangeTest {

	/**
	 * The controller of the running activity, read by every helper, so each test must set it first
	 * through open or AppHost.start.
	 */
	private ActivityController<MainActivity> app;

	/** The stand-ins' data, but no bank has KRW rates: the broker can't serve pairs with KRW. */
	@BeforeClass
	public static void servers() throws Exception {
		// The data goes to a fresh temp directory, so filtering bank-rates.txt never changes the
		// stubs folder itself.
		Path dir = Files.createTempDirectory("standin");
		for (String f : new String[] { "rates.txt", "content.txt" })
			Files.copy(Paths.get("stubs/standin", f), dir.resolve(f));
		// A line is dropped only if it holds KRW with a space on each side; all other lines are
		// written back in their original order.
		Files.write(dir.resolve("bank-rates.txt"), Files.readAllLines(Paths.get("stubs/standin/bank-rates.txt"))
				.stream().filter(l -> !l.contains(" KRW ")).collect(Collectors.toList()));
		standin.StandIns.start(dir.toString());
	}

	@Test
	public void calculatorAndBanksFromTheBrokerAndTheGuideOnce() throws Exception {
		app = AppHost.start();
		AppHost.advance(app.get(), 4000);
		tab();
		assertFalse(AppHost.texts(app.get()).contains("CNY人民币")); // no02.png covers it for 3 s
		// Once the guide is gone, the rows are ordered from the best rate: 50000 / 7.053 = 7089.18
		// at 交通银行, and 50000 / 7.168 = 6975.44 at the base bank, which saves 0.0.
		AppHost.advance(app.get(), 3000);
		// 50000 CNY at 7.053 (交通银行, the best) .. 7.168 (中国银行, the first row, the base) CNY per USD
		assertEquals("[CNY人民币, 50000.0, USD美元, 7089.18, 交通银行, 7089.18, 815.25, 温州银行, 7088.17, 806.35,"
				+ " 招商银行, 7067.13, 650.36, 工商银行, 7049.20, 521.83, 建设银行, 6990.07, 103.18,"
				+ " 中国银行, 6975.44, 0.0, 银行名称, 换得, 节省￥]", AppHost.texts(app.get()).toString());

		// After a restart only 1000 ms pass, yet USD美元 is already found, so the guide that hid it
		// in the first run is not shown again.
		app = AppHost.restart(app);
		AppHost.advance(app.get(), 1000);
		tab();
		assertTrue(AppHost.texts(app.get()).contains("USD美元"));
	}

	@Test
	public void pickingACurrencyAsksForTheNewPair() throws Exception {
		open();
		pick(3, 2, false); // to: EUR; TWD is not offered
		List<String> texts = AppHost.texts(app.get());
		assertEquals(texts.toString(), "EUR欧元", texts.get(2));
		assertEquals("6510.41", texts.get(3)); // 50000 / 7.68 (中国银行)
		// Only one bank row follows, with its amount and its savings, so for CNY → EUR the
		// broker's answer lists 中国银行 alone.
		assertEquals("[中国银行, 6510.41, 266.92]", texts.subList(4, 7).toString());
		pick(0, 1, false); // from: USD, so USD → EUR: 7.168 / 7.68 at 中国银行
		texts = AppHost.texts(app.get());
		assertEquals("[USD美元, 50000.0, EUR欧元, 46666.66, 中国银行, 46666.66]", texts.subList(0, 6).toString());
		pick(3, 1, false); // to: USD as well
		// With the same currency on both sides, the amount carries over unchanged and the bank
		// list is empty, leaving only the three headers.
		assertEquals("[USD美元, 50000.0, USD美元, 50000.0, 银行名称, 换得, 节省￥]", AppHost.texts(app.get()).toString());
		// TWD is left out here only: the rates tab's base picker still offers it.
		AppHost.tab(app.get(), 1);
		AppHost.advance(app.get(), 100);
		// The first Button inside the ConvertPanel's content opens the rates tab's base picker.
		AppHost.views(AppHost.findComponent(app.get(), ConvertPanel.class).getContentView(), Button.class).get(0).performClick();
		AppHost.advance(app.get(), 100);
		List<String> picker = AppHost.texts(app.get());
		// Only the texts after 完成 are searched, so currency names in the list behind the picker
		// cannot satisfy the check.
		assertTrue(picker.subList(picker.indexOf("完成"), picker.size()).contains("新台币"));
	}

	@Test
	public void typedAmountsRescaleAndBadOnesComeBack() throws Exception {
		open();
		EditText from = edit(2), to = edit(5);
		type(from, "1000");
		// Typing in the from field recomputes the to field at the best bank: 1000 / 7.053 ≈ 141.78
		// USD.
		assertEquals("[CNY人民币, 1000, USD美元, 141.78, 交通银行, 141.78, 16.30]", AppHost.texts(app.get()).subList(0, 7).toString());
		type(to, "283");
		// Typing in the to field works backwards: 283 × 7.053 ≈ 1995.99 CNY, and the bank row
		// shows the amount with two decimals.
		assertEquals("[CNY人民币, 1995.99, USD美元, 283, 交通银行, 283.00]", AppHost.texts(app.get()).subList(0, 6).toString());
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		// 0100 is refused even though 100 lies within 1~80000; a new dialog appears and the field
		// returns to its last accepted value.
		type(from, "0100");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Comparing against the dialog taken before the input proves a new dialog was raised, not
		// an earlier one still being returned.
		assertNotSame(before, dialog);
		assertEquals("请输入1~80000之间的整数！", shadowOf(dialog).getMessage().toString());
		assertEquals("1995.99", from.getText().toString());
		pick(3, 5, true); // to: KRW, which the broker can't serve
		type(from, "1000");
		// With no broker rows for CNY → KRW, the to field shows -- and only the headers remain.
		assertEquals("[CNY人民币, 1000, KRW韩元, --, 银行名称, 换得, 节省￥]", AppHost.texts(app.get()).toString());
	}

	/** From the start to the exchange tab, after both guides. */
	private void open() throws Exception {
		app = AppHost.start();
		AppHost.advance(app.get(), 4000);
		tab();
		AppHost.advance(app.get(), 3000);
		// Advancing the clock alone does not ensure the broker has replied, so this polls up to
		// 5000 ms for the first bank name.
		assertTrue(AppHost.waitFor(() -> AppHost.texts(app.get()).contains("中国银行"), 5000));
	}

	/** Taps the tab bar's second button, 兑换, and waits for the broker's answer. */
	private void tab() {
		AppHost.tab(app.get(), 2);
		// The condition never holds, so waitFor simply lets the full 1000 ms pass while the
		// broker's reply arrives.
		AppHost.waitFor(() -> false, 1000);
	}

	/** The calculator's views: 0 and 3 are the flags, 2 and 5 the amount fields. */
	private View calc(int i) {
		ExchangeCalculatorPanel c = AppHost.findComponent(app.get(), ExchangeCalculatorPanel.class);
		// The path is content view → child 1 → child i, so any change to ExchangeCalculatorPanel's
		// layout shifts these indexes.
		return ((ViewGroup) ((ViewGroup) c.getContentView()).getChildAt(1)).getChildAt(i);
	}

	private EditText edit(int i) {
		return (EditText) calc(i);
	}

	/** Taps a flag, turns the wheel to that row and taps 完成. */
	private void pick(int flag, int row, boolean noAnswer) {
		calc(flag).performClick();
		AppHost.advance(app.get(), 100);
		List<String> texts = AppHost.texts(app.get());
		// A flag's picker offers 欧元 but not 新台币, which tells it apart from the rates tab's picker.
		assertTrue(texts.contains("欧元") && !texts.contains("新台币"));
		View column = AppHost.views(app.get().getWindow().getDecorView(), WheelColumn.class).get(0);
		// Rows are 35 px apart, so for example row 2 is scrolled to y = 70 before the tap.
		column.scrollTo(0, 35 * row);
		AppHost.tap(column, 2, 2);
		AppHost.waitFor(() -> false, 700); // the wheel settles
		View done = AppHost.viewWithText(app.get().getWindow().getDecorView(), "完成");
		// Climbs from the 完成 text to the TouchLayout holding a NavButton, because the tap must
		// reach that component rather than the text view.
		while (!(done instanceof TouchLayout && ((TouchLayout) done).component instanceof NavButton))
			done = (View) done.getParent();
		AppHost.tap(done, 2, 2);
		// A pair the broker can't serve gets 1000 ms, and a served pair gets 300 ms.
		AppHost.waitFor(() -> false, noAnswer ? 1000 : 300);
		// For a served pair this returns as soon as the to field leaves --; for KRW the field
		// stays -- and the 3 s wait simply runs out.
		AppHost.waitFor(() -> !edit(5).getText().toString().equals("--"), 3000);
	}

	/** Taps the field, types, and presses the keyboard's done. */
	private void type(EditText field, String text) {
		AppHost.tap(field, 2, 2);
		field.setText(text);
		field.onEditorAction(EditorInfo.IME_ACTION_DONE);
		// The amount is taken on the done action, and 100 ms then let the calculator redraw before
		// texts are read.
		AppHost.advance(app.get(), 100);
	}
}
