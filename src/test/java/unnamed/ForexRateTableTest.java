/*
 * Feeds ForexRateTable's singleton three quotes through onRecord, then one update through
 * onRecords, and reads direct, inverse and cross rates through getRate.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** ForexRateTable's rules: feed scaling (JPY-based pairs), inverses, cross rates through USD, pushes. */
@RunWith(RobolectricTestRunner.class)
public class ForexRateTableTest {

	/**
	 * Arguments alternate a String title and a Float sample, one RecordInfo per pair; an odd count
	 * or a wrong type fails with an index or cast exception.
	 */
	private static Vector quotes(Object... titleAndSample) {
		Vector v = new Vector();
		for (int i = 0; i < titleAndSample.length; i += 2) {
			RecordInfo r = new RecordInfo();
			r.title = (String) titleAndSample[i];
			r.samples = new float[] { (Float) titleAndSample[i + 1] };
			v.add(r);
		}
		return v;
	}

	@Test
	public void quotesFillInversesAndCrossRatesAndPushesMoveThem() {
		ForexRateTable t = ForexRateTable.getInstance();
		t.setPairFilter(new Vector());
		// Feed samples are 100 times the rate: 65.5 gives AUDUSD 0.655 and 14950 gives USDJPY
		// 149.5.
		t.onRecord(quotes("AUDUSD.FX", 65.5f, "USDJPY.FX", 14950f, "JPYHKD.FX", 520.8f), Opcodes.LIST);
		assertEquals(0.655, t.getRate("AUD", "USD"), 1e-6);
		assertEquals(0.05208, t.getRate("JPY", "HKD"), 1e-7); // JPY-based: another factor of 100
		assertEquals(1 / 0.05208, t.getRate("HKD", "JPY"), 1e-3);
		assertEquals(1 / 149.5, t.getRate("JPY", "USD"), 1e-7);
		// No AUDJPY quote exists, so the rate is crossed through USD: 0.655 × 149.5 ≈ 97.92.
		assertEquals(0.655 * 149.5, t.getRate("AUD", "JPY"), 1e-3);
		assertEquals(1 / 0.655 / 149.5, t.getRate("JPY", "AUD"), 1e-6);

		// The pushed USDJPY replaces 149.5 with 150, and its inverse and every cross through USD
		// follow.
		t.onRecords(quotes("USDJPY.FX", 15000f));
		assertEquals(150, t.getRate("USD", "JPY"), 1e-4);
		assertEquals(1 / 150.0, t.getRate("JPY", "USD"), 1e-7);
		assertEquals(0.655 * 150, t.getRate("AUD", "JPY"), 1e-3);
		assertEquals(1 / 0.655 / 150, t.getRate("JPY", "AUD"), 1e-6);
		assertEquals(0.05208, t.getRate("JPY", "HKD"), 1e-7); // quoted: left alone
	}
}
