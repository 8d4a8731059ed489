/*
 * Reacts to ExitAwareActivity's lifecycle callbacks. The first onStarted builds a Screen of the
 * screen's bounds that holds the app's root, and onDestroyed calls AppController.resumeNetwork.
 */
package unnamed;

/**
 * The launcher activity: shows the AppController's root full screen and closes the record stores
 * on destroy.
 */
public class MainActivity extends ExitAwareActivity {

	private Screen screen;

	@Override
	public void onStarted(BaseActivity activity) {
		// Built on the first start only; a later start keeps the content already set.
		if (screen == null) {
			screen = new Screen(ScreenInfo.getInstance().getBounds());
			screen.addChild(AppController.getInstance().getRoot());
			screen.show();
		}
	}

	@Override
	public void onDestroyed(BaseActivity activity) {
		AppController.getInstance().resumeNetwork();
	}
}
