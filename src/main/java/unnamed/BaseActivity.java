/*
 * Activity base that keeps the most recently started instance in a static field and, on each
 * start, builds a zero-height status-bar rectangle as wide as the screen. openLink turns a link
 * string into an intent and starts it. NeutralDialogAction reaches openLink through getInstance,
 * which returns null until some onStart has run.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class BaseActivity extends AppContext {
	
	private static BaseActivity instance;
	private Screen controller;
	private Rectangle statusBar;
	
	public static BaseActivity getInstance() {
		return instance;
	}
	
	public void setController(Screen controller) {
		this.controller = controller;
	}
	
	public final boolean openLink(String link) {
		Intent intent = null;
		Uri uri = null;
		boolean out = false;
		if (link != null && !"".equals(link)) {
			if (link.startsWith("tel:")) {
				String number = link.substring(4);
				intent = new Intent();
				intent.setAction(Intent.ACTION_DIAL);
				uri = Uri.parse("tel:" + number);
				intent.setData(uri);
				startActivity(intent);
				out = true;
			}
			else if (link.startsWith("http:") || link.startsWith("https:")) {
				uri = Uri.parse(link);
				intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
				out = true;
			}
			else if (link.startsWith("device://show/settings/gps")) {
				intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
				startActivity(intent);
				out = true;
			}
		}
		return out;
	}

	public Rectangle getStatusBar() {
		return statusBar;
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Overwritten on every start, so the last activity to start is the one getInstance
		// returns.
		instance = this;
		// statusBar spans the full screen width, with zero origin and zero height.
		statusBar = new Rectangle(0, 0, ScreenInfo.getInstance().getBounds().getWidth(), 0);
	}
}
