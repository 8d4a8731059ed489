/*
 * One test drives the live calculator through its apply methods and counts shown dialogs; the
 * other feeds a standalone BankPanel rate vectors and reads its rows back as text. Both find views
 * by child index, so reordering a panel's children breaks them.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.stream.Collectors;

import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The exchange rules: the calculator's checks and scaling, and BankTableModel's base and savings. */
@RunWith(RobolectricTestRunner.class)
public class ExchangeRulesTest {

	@Test
	public void badAmountsShowTheDialogAndTheOldValueComesBackOnEitherSide() throws Exception {
		standin.StandIns.start("stubs/standin");
		ActivityController<MainActivity> app = AppHost.start();
		AppHost.advance(app.get(), 4000);
		AppHost.tab(app.get(), 2);
		AppHost.advance(app.get(), 3000);
		ExchangeCalculatorPanel calc = AppHost.findComponent(app.get(), ExchangeCalculatorPanel.class);
		// Child 1 of the calculator holds the fields: from is its child 2 and to is its child 5.
		ViewGroup views = (ViewGroup) ((ViewGroup) calc.getContentView()).getChildAt(1);
		EditText from = (EditText) views.getChildAt(2), to = (EditText) views.getChildAt(5);
		AppHost.waitFor(() -> !to.getText().toString().equals("--"), 5000);

		type(calc, from, "500");
		String toFor500 = to.getText().toString();
		type(calc, from, "1000"); // twice the from amount, twice the to amount
		assertEquals(2 * Double.parseDouble(toFor500), Double.parseDouble(to.getText().toString()), 0.011);
		type(calc, to, "200"); // from scales by 200 / the old to amount
		// Worked example: if 500 gave 40, then 1000 gives 80, and typing 200 into to makes from
		// 1000 × 200 / 80 = 2500.
		assertEquals(1000 * 200 / (2 * Double.parseDouble(toFor500)), Double.parseDouble(from.getText().toString()), 0.011);
		String oldFrom = from.getText().toString(), oldTo = to.getText().toString();
		int dialogs = 0;
		// Each bad text goes into both fields: a leading zero, a trailing point, a fraction, junk,
		// a value over 80000 and a negative. Both fields keep their old values.
		for (String bad : new String[] { "0100", "100.", "12.5", "8000x", "80001", "-3" }) {
			type(calc, from, bad);
			type(calc, to, bad);
			AppHost.advance(app.get(), 10);
			assertEquals(Double.parseDouble(oldFrom), Double.parseDouble(from.getText().toString()), 0);
			assertEquals(Double.parseDouble(oldTo), Double.parseDouble(to.getText().toString()), 0);
			// Two more shown dialogs per bad text, one for each field; the count runs across the
			// whole loop.
			assertEquals(dialogs += 2, ShadowDialog.getShownDialogs().size());
		}
		// Retyping the shown value, then 80000, the largest accepted amount, adds no dialog.
		type(calc, from, oldFrom); // the value it shows: no dialog
		type(calc, from, "80000");
		AppHost.advance(app.get(), 10);
		assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void theBaseIsTheFirstKnownBankAndSavingsAreInCny() throws Exception {
		ActivityController<MainActivity> app = AppHost.start();
		BankPanel panel = new BankPanel(new Rectangle(0, 0, 320, 400));
		panel.setAmount(10000);
		// Rows come as the broker sorts them, ascending; 某银行 is no bank of the list.
		// The CNY value of the saving: 1 when the pair goes to CNY, else the reverse pair's rate
		// (walked from the end, as the rates are), or the bank's X→CNY rate when CNY is on neither side.
		panel.setAmounts(rates("USDCNY", 4f, 8f));
		// Amounts are 10000 times each rate: 0.25 gives 2500 and 0.125 gives 1250. The 0.125 bank
		// is the base, since the unknown bank in front is skipped, so the other bank saves 2500 −
		// 1250 = 1250, times 1 for a pair ending in CNY.
		assertEquals("[[招商银行, 2500.0, 1250.0], [中国银行, 1250.0, 0.0]]", rows(app, panel, "USDCNY"));
		// For CNYUSD the 1250 is valued by the reverse pair from setAmounts, read from the end of
		// that vector: 8, giving 10000.
		assertEquals("[[招商银行, 2500.0, 10000.0], [中国银行, 1250.0, 0.0]]", rows(app, panel, "CNYUSD"));
		panel.setPeriods(rates("EURCNY", 3f, 2f));
		// No CNY on either side: the 1250 is valued by that bank's EURCNY rate from setPeriods,
		// which is 2, giving 2500.
		assertEquals("[[招商银行, 2500.0, 2500.0], [中国银行, 1250.0, 0.0]]", rows(app, panel, "USDEUR"));
		Vector noKnownBank = new Vector();
		noKnownBank.add(rate("USDCNY", "某银行", 0.0625f));
		panel.setRates(noKnownBank);
		AppHost.advance(app.get(), 10); // no base: no rows, and the app goes on
		assertEquals(0, panel.getTable().getAdapter().getItemCount(panel.getTable(), 0));
	}

	/** The field holds the typed text when the calculator reads it. */
	private static void type(ExchangeCalculatorPanel calc, EditText field, String text) {
		field.setText(text);
		// Tells the fields apart by the child index the test reads them by, and calls the matching
		// apply method directly rather than relying on the field's own listener.
		if (field == ((ViewGroup) ((ViewGroup) calc.getContentView()).getChildAt(1)).getChildAt(2))
			calc.applyFromInput(text);
		else
			calc.applyToInput(text);
	}

	private static String rows(ActivityController<MainActivity> app, BankPanel panel, String pair) {
		Vector rates = rates(pair, 0.125f, 0.25f);
		// An unknown bank is put first so every case also checks that the base skips it.
		rates.insertElementAt(rate(pair, "某银行", 0.0625f), 0);
		panel.setRates(rates);
		AppHost.advance(app.get(), 10);
		List<List<String>> rows = new ArrayList<>();
		SortableList table = panel.getTable();
		for (int i = 0; i < table.getAdapter().getItemCount(table, 0); i++)
			rows.add(AppHost.views(table.getAdapter().createItem(table, new IntPair(0, i)).getContentView(), TextView.class)
					.stream().map(t -> t.getText().toString()).collect(Collectors.toList()));
		return rows.toString();
	}

	/** 中国银行 and 招商银行, in that order */
	private static Vector rates(String pair, float first, float second) {
		Vector v = new Vector();
		v.add(rate(pair, "中国银行", first));
		v.add(rate(pair, "招商银行", second));
		return v;
	}

	private static Rate rate(String pair, String bank, float value) {
		Rate r = new Rate();
		r.setCurrency(pair);
		r.setName(bank);
		r.setRate(value);
		return r;
	}
}
