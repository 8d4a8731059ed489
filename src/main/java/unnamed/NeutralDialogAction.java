/*
 * Dialog callback that opens its stored string as a link through the current BaseActivity, only
 * for button 0.
 */
package unnamed;

class NeutralDialogAction extends DialogCallback {

	private String message;
	
	public NeutralDialogAction(String message) {
		this.message = message;
	}

	@Override
	public void onButtonClicked(DialogBuilder dialog, int button) {
		if (button == 0) {
			BaseActivity.getInstance().openLink(message);
		}
	}
}
