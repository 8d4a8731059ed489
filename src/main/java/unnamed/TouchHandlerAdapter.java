package unnamed;

/**
 * Callback subclass with empty press, cancel, release and move handlers, so subclasses override
 * only those they need.
 */
public class TouchHandlerAdapter extends Callback {

	public void onPress(TouchPoints state, Event e) {

	}

	public void onCancel(TouchPoints state, Event e) {

	}

	public void onRelease(TouchPoints state, Event e) {

	}

	public void onMove(TouchPoints state, Event e) {

	}

}
