package unnamed;

/**
 * No-op touch handlers. Subclasses override only the phases they need.
 */
public class TouchHandlerAdapter extends Callback {

	public void onPress(TaskQueue state, Event e) {

	}

	public void onCancel(TaskQueue state, Event e) {

	}

	public void onRelease(TaskQueue state, Event e) {

	}

	public void onMove(TaskQueue state, Event e) {

	}

}
