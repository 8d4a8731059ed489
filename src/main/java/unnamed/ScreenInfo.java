/*
 * A single lazily created instance holds screen bounds read once from the default display. The
 * height is reduced by 25 pixels, and later display changes are not picked up.
 */
package unnamed;

import android.view.Display;

/**
 * Saves information about the physical display metrics
 */
public class ScreenInfo {

	static private ScreenInfo instance;

	private Rectangle bounds;

	private ScreenInfo() {
		Display d = AppContext.getActivity().getWindowManager().getDefaultDisplay();
		bounds = new Rectangle(0, 0, d.getWidth(), d.getHeight() - (24 + 1));
	}

	static public ScreenInfo getInstance() {
		if (instance == null) {
			instance = new ScreenInfo();
		}
		return instance;
	}

	public Rectangle getBounds() {
		return bounds;
	}

}
