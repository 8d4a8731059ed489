/*
 * Forwards a positive-button click to the DialogBuilder's current callback as button 0, and does
 * nothing if no callback is set.
 */
package unnamed;

import android.content.DialogInterface;

class PositiveClickListener implements DialogInterface.OnClickListener {

	final DialogBuilder dialog;

	PositiveClickListener(DialogBuilder dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (this.dialog.callback != null) {
			this.dialog.callback.onButtonClicked(this.dialog, 0);
		}
	}
}
