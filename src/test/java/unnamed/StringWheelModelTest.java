/*
 * Checks that a StringWheelModel built with a null list reports zero columns.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The refresh interval wheel's model: no list gives no column. */
public class StringWheelModelTest {

	@Test
	public void noListGivesNoColumn() {
		assertEquals(0, new StringWheelModel(null).getColumnCount(null));
	}
}
