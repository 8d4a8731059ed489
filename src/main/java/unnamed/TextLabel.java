/*
 * Component backed by a TextLabelView that passes text, color, font, line limit, ellipsis and
 * alignment settings to that TextView. It turns raw touch events into the component's press, move,
 * release and cancel callbacks. New labels are single-line, end-ellipsized and not focusable.
 */
package unnamed;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public class TextLabel extends Component implements View.OnTouchListener {

	private String text;

	private int maxLines;

	private int gravity;

	private TouchPoints touchState = new TouchPoints();

	public TextLabel() {
		initialize();
	}

	public TextLabel(Rectangle bounds) {
		initialize();
		setBounds(bounds);
	}

	private void initialize() {
		view = new TextLabelView(this, AppContext.getActivity());
		((TextLabelView) view).setGravity(Gravity.CENTER_VERTICAL);

		// Must come after the view is created because setMaxLines writes straight to it. A limit
		// of 1 also switches the view to single-line mode.
		setMaxLines(1);

		((TextLabelView) view).setEllipsize(TextUtils.TruncateAt.END);

		setFocusable(false);
	}

	public String getText() {
		return text;
	}

	public void setMaxLines(int m) {
		maxLines = m;
		((TextView) view).setMaxLines(maxLines);
		((TextView) view).setSingleLine(maxLines == 1);
	}

	public void setTextColor(Color c) {
		((TextView) view).setTextColor(c.getArgb());
	}

	public void setFont(FontStyle f) {
		((TextView) view).setTextSize(f.getSize());
		((TextView) view).setTypeface(f.getTypeface());
	}

	public void setText(String newText) {
		text = newText;
		((TextView) view).setText(text);
	}

	public void setHeight(int h) {
		((TextView) view).setHeight(h);
	}

	/**
	 * 3, 4 and 5 select start, end and middle ellipsizing; other values keep the current setting.
	 */
	public void setEllipsize(int e) {
		if (e == 3) {
			((TextView) view).setEllipsize(TextUtils.TruncateAt.START);
		} else if (e == 5) {
			((TextView) view).setEllipsize(TextUtils.TruncateAt.MIDDLE);
		} else if (e == 4) {
			((TextView) view).setEllipsize(TextUtils.TruncateAt.END);
		}
	}

	/**
	 * 0, 1 and 2 give left, centered and right alignment, each vertically centered. Other values
	 * are stored but leave the gravity unchanged.
	 */
	public void setAlignment(int m) {
		gravity = m;
		if (gravity == 0) {
			((TextView) view).setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		} else if (gravity == 1) {
			((TextView) view).setGravity(Gravity.CENTER_HORIZONTAL
					| Gravity.CENTER_VERTICAL);
		} else if (gravity == 2) {

			((TextView) view).setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		touchState.clear();

		TouchPoint touch;
		// Builds one touch point from screen coordinates with 24 subtracted from y. The state was
		// cleared first, so it holds only this point.
		Point p = new Point((int) event.getRawX(), (int) event.getRawY() - 24);
		touch = new TouchPoint();
		touch.setPosition(p);

		touchState.add(touch);

		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				onPress(touchState, null);
				break;
			case MotionEvent.ACTION_CANCEL:
				onCancel(touchState, null);
				break;
			case MotionEvent.ACTION_UP:
				onRelease(touchState, null);
				break;
			case MotionEvent.ACTION_OUTSIDE:
				onCancel(touchState, null);
				break;
			case MotionEvent.ACTION_MOVE:
				onMove(touchState, null);
				break;
		}
		// Returns false so this listener does not consume the event.
		return false;
	}
}
