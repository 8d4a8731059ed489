package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Component that reports clicks on its view to one ComponentListener. It also feeds touch events
 * through a GestureDetector, passing down and long-press gestures to a ComponentEventListener.
 */
public class TouchButton extends Component implements GestureDetector.OnGestureListener, View.OnClickListener, View.OnTouchListener {

	private ComponentListener clickListener;

	private ComponentEventListener gestureListener;

	private GestureDetector gestureDetector = new GestureDetector(this);

	public TouchButton() {
	}

	public TouchButton(Rectangle bounds) {
		super(bounds);
	}

	/**
	 * Registers this object as the view's click handler, so clicks reach onClick.
	 */
	public void setClickListener(ComponentListener listener, int trigger) {
		clickListener = listener;
		view.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Clicks are dropped while the component is not focusable or no listener is set.
		if (clickListener != null && isFocusable()) {
			clickListener.onComponentEvent(this);
		}
	}

	@Override
	public boolean onDown(MotionEvent e) {
		if(gestureListener!=null){
			gestureListener.onAttached(this);
		}
		// Returning true from onDown lets the detector keep tracking the gesture, which long-press
		// detection needs.
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		if(gestureListener!=null){
			gestureListener.onDetached(this);
		}
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(gestureDetector.onTouchEvent(event)){
			return true;
		}
		return false;
	}


}
