/*
 * Dialog click listener that runs the activity's onDestroyed hook and then kills its own process,
 * whichever dialog button it is attached to.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Process;

class ExitConfirmListener implements DialogInterface.OnClickListener {

	final ExitAwareActivity activity;
	
	ExitConfirmListener(ExitAwareActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Runs the destroy hook, then kills the application process.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.onDestroyed(activity);
		Process.killProcess(
				Process.myPid());
	}
}
