/*
 * Starts the app so a PageHost can be built, sends it a null component event, and expects
 * popPage(false) on its empty stack to give null rather than throw.
 */
package unnamed;

import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The page host: popping with no page on its stack returns null. */
@RunWith(RobolectricTestRunner.class)
public class PageHostTest {

	@Test
	public void popWithNoPageReturnsNull() throws Exception {
		AppHost.start();
		PageHost host = new PageHost();
		host.onComponentEvent(null);
		assertNull(host.popPage(false));
	}
}
