/*
 * Key listener for an EditField's view that hides the soft keyboard when Enter is pressed. The key
 * action isn't checked, so both the down and up events of Enter are consumed; every other key
 * returns false and reaches the view's normal handling.
 */
package unnamed;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Listener that hides the soft keyboard when enter key is hit on a view
 */
class EnterKeyListener implements View.OnKeyListener {
	final EditField owner;
	
	//------------------------------------------------------------------------
	// Constructor
	//------------------------------------------------------------------------

	EnterKeyListener(EditField owner) {
		this.owner = owner;
	}

	//------------------------------------------------------------------------
	// Event Handlers
	//------------------------------------------------------------------------
	
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		boolean handled = false;
		// Returning true for Enter makes the view skip its own handling of the key.
		if (keyCode == KeyEvent.KEYCODE_ENTER) {
			InputMethodManager imm = (InputMethodManager) v.getContext()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			// isActive() with no argument reports whether any view is the input target, and hiding
			// is only tried then.
			if (imm.isActive()){
				imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
			}
			handled = true;
		}
		return handled;
	}
}
