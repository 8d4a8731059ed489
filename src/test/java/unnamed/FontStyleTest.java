/*
 * Measures "USD" with a bold style, then checks that a plain 14f style still reports
 * Typeface.DEFAULT. The check shows that bold measuring does not change the typeface that later
 * plain styles use.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.graphics.Typeface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Font styles: a plain style keeps the default typeface after a bold one has measured text. */
@RunWith(RobolectricTestRunner.class)
public class FontStyleTest {

	@Test
	public void plainStyleAfterBoldMeasureIsDefault() {
		FontStyle.createBold(16f).measureWidth("USD");
		assertEquals(Typeface.DEFAULT, FontStyle.withSize(14f).getTypeface());
	}
}
