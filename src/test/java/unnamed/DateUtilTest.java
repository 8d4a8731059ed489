/*
 * Dates are plain ints such as 21000228; the cases cross February's end in 2100 and 2000 and span
 * all of 2100.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** DateUtil's day arithmetic on yyyyMMdd dates. */
public class DateUtilTest {

	@Test
	public void aCenturyYearIsALeapYearOnlyWhenDivisibleBy400() {
		assertEquals(21000301, DateUtil.addDays(21000228, 1));
		assertEquals(21010101, DateUtil.addDays(21000101, 365));
		assertEquals(20000229, DateUtil.addDays(20000228, 1));
	}
}
