/*
 * Builds an Android alert dialog and passes it, wrapped with code 11, to the shared application
 * handler. Button clicks come back through PositiveClickListener and NegativeClickListener. These
 * read the package-visible callback field at click time and report 0 or 1.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Message;

public class DialogBuilder {

	private AlertDialog.Builder builder;
	private String title;
	private String message;
	DialogCallback callback;
	private String negativeLabel;
	private DialogInterface.OnClickListener positiveListener;
	private DialogInterface.OnClickListener negativeListener;

	public DialogBuilder(String title, String message, DialogCallback callback, String okButtonText, String[] buttons) {
		this.title = title;
		this.message = message;
		// A null callback leaves the field unset, but a non-null buttons array replaces the
		// callback anyway.
		if (callback != null) {
			this.callback = callback;
		}
		builder = new AlertDialog.Builder(AppContext.getContext());
		// the positive button is only added when a label is given
		if (okButtonText != null) {
			positiveListener = new PositiveClickListener(this);
			builder.setPositiveButton(okButtonText, positiveListener);
		}
		// the first extra button becomes the negative button; its label is opened as a link
		if (buttons != null) {
			// Only buttons[0] is used, and an empty array throws ArrayIndexOutOfBoundsException.
			// NeutralDialogAction opens that label only for button 0, which the positive listener
			// reports.
			negativeLabel = buttons[0];
			setCallback(new NeutralDialogAction(negativeLabel));
			negativeListener = new NegativeClickListener(this);
			builder.setNegativeButton(buttons[0], negativeListener);
		}
		builder.setTitle(this.title).setMessage(this.message);
	}

	public void show() {
		// The builder travels inside a DialogMessage on the Message's obj field; nothing is shown
		// until the handler processes it.
		DialogMessage obj = new DialogMessage(11, builder);
		Message message = new Message();
		message.obj = obj;
		AppContext.getHandler().sendMessage(message);
	}

	public void setCallback(DialogCallback callback) {
		this.callback = callback;
	}
}
