/*
 * Opens the stored address through BaseActivity when the dialog's first button, index 0, is
 * clicked.
 */
package unnamed;

class UrlClickHandler extends DialogCallback {
	private String url;
	
	public UrlClickHandler(String address) {
		this.url = address;
	}
	
	@Override
	public void onButtonClicked(DialogBuilder dialog, int buttonIndex) {
		if (buttonIndex == 0)
			BaseActivity.getInstance().openLink(url);
	}
}
