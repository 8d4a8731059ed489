/*
 * Do-nothing default callback; subclasses override onButtonClicked, which gets 0 for positive and
 * 1 for negative.
 */
package unnamed;

public class DialogCallback {

	public void onButtonClicked(DialogBuilder dialog, int button) {
	}
}
