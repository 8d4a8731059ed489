/*
 * Robolectric shadow that answers every isSdkSandboxActivityIntent check with false, so no intent
 * is treated as a sandbox activity and the context argument is never read.
 */
package unnamed;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host fix: under Robolectric SDK 35 LocalActivityManager.startActivity (MapPanel) fails in this
 * check with a null context. No activity here runs in an SDK sandbox.
 */
@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
public class ShadowSdkSandboxActivityAuthority {

	@Implementation
	public static boolean isSdkSandboxActivityIntent(android.content.Context context, android.content.Intent intent) {
		return false;
	}
}
