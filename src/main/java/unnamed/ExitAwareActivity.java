package unnamed;

import android.app.AlertDialog;
import android.view.KeyEvent;

public class ExitAwareActivity extends BaseActivity {
	
	public void onDestroyed(BaseActivity activity) {
		// override to get Lifecycle hook
	}
	
	public void onMemoryLow(BaseActivity activity) {
		// override to get Lifecycle hook
	}
	
	public void onPaused(BaseActivity activity) {
		// override to get Lifecycle hook
	}
	
	public void onResumed(BaseActivity activity) {
		// override to get Lifecycle hook
	}
	
	public void onStarted(BaseActivity activity) {
		// override to get Lifecycle hook
	}
	
	@Override
	protected void onDestroy() {
		// Hooks run before the matching super call here, but after it in onStart.
		onDestroyed(this);
		super.onDestroy();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Unless the dialog is skipped, releasing back shows it.
		if (skipExitDialog() == false) {
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				if (event.getAction() == KeyEvent.ACTION_UP) {
					AlertDialog.Builder ask = new AlertDialog.Builder(AppContext.getContext());
					ask.setTitle("提示");
					ask.setMessage("是否退出省钱换汇?");
					ask.setPositiveButton("是", 
									new ExitConfirmListener(this));
					ask.setNegativeButton( "否", null );
					ask.show();
				}
				// Both press and release of back return here, so super never handles back.
				return false;
			}
		}
		else {
			// With the dialog skipped, every key event calls onExitConfirmed and then goes to super.
			onExitConfirmed();
		}
		return super.dispatchKeyEvent(event);
	}
	
	public boolean skipExitDialog() {
		// override to skip the exit confirmation dialog
		return false;
	}

	/**
	 * Called on every key event when skipExitDialog() returns true.
	 */
	public void onExitConfirmed() {
	}

	@Override
	public void onLowMemory() {
		onMemoryLow(this);
		super.onLowMemory();
	}

	@Override
	protected void onPause() {
		onPaused(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		onResumed(this);
		super.onResume();
	}

	@Override
	protected void onStart() {
		// onStarted runs after super.onStart, so BaseActivity instance and state are already set.
		super.onStart();
		onStarted(this);
	}
}
