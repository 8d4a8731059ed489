/*
 * Button wrapper that stores either an Android Button or an ImageView in the inherited view field,
 * and swaps the widget type on demand. setText replaces a non-Button with a Button, and setImage
 * replaces a non-ImageView with an ImageView. Both constructors start with a transparent Button
 * with white text. Image backgrounds become a state list that shows a dimmed copy of the bitmap
 * while the button is pressed.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.widget.Button;
import android.widget.ImageView;

public class ButtonView extends TouchButton {

	private FontStyle style;
	
	public ButtonView() {
		onClear();
	}
	
	public ButtonView(Rectangle bounds) {
		super(bounds);
		onClear();
	}

	/**
	 * StateListDrawable uses the first added entry whose states all match. The two pressed entries
	 * must therefore come before the normal ones; otherwise state_enabled would match a pressed,
	 * enabled button and it would never look dimmed.
	 */
	private StateListDrawable buildBackground(ScalableImage image) {
		StateListDrawable states = new StateListDrawable();
		Drawable normal = DrawableUtils.toDrawable(image.getBitmap());
		Drawable pressed = DrawableUtils.toDrawable(
								DrawableUtils.dim(
										image.getBitmap(), 0.5f, 0.5f));
		states.addState(new int [] { android.R.attr.state_pressed }, pressed);
		states.addState(new int [] { android.R.attr.state_pressed, android.R.attr.state_focused }, pressed);
		// set up different defaults, for any useful situation...
		states.addState(new int [] { android.R.attr.state_enabled }, normal);
		states.addState(new int [] { android.R.attr.state_empty }, normal);
		states.addState(new int [] { android.R.attr.state_window_focused }, normal);
		states.addState(new int [] { android.R.attr.state_window_focused, android.R.attr.state_pressed }, normal);
		states.addState(new int [] { android.R.attr.state_window_focused, android.R.attr.state_enabled }, normal);
		return states;
	}
	
	/**
	 * The argument is ignored; every call returns a fresh default button.
	 */
	public static ButtonView create(int what) {
		return new ButtonView();
	}
	
	private void onClear() {
		view = new Button(AppContext.getContext());
		setBackground(Color.getTransparent());
		applyTextColor(Color.getWhite(), 0);
	}
	
	public void setButtonId(int id) {
		this.id = id;
	}

	/**
	 * The states argument is ignored, and the color is applied only while the view is a Button.
	 */
	public void applyTextColor(Color color, int states) {
		if (view instanceof Button) {
			((Button) view).setTextColor(color.getArgb());
		}
	}

	public void applyStyle(FontStyle style) {
		if (view instanceof Button) {
			this.style = style;
			((Button) view).setTypeface(style.getTypeface());
			((Button) view).setTextSize(style.getSize());
		}
	}

	/**
	 * states is ignored; the image's normal and pressed drawables become the view's background.
	 */
	public void setBackground(ScalableImage image, int states) {
		view.setBackgroundDrawable(buildBackground(image));
	}
	
	public void setText(String text, int states) {
		// Switching to a Button drops any ImageView, together with its image.
		if ((view == null) || ((view instanceof Button) == false)) {
			view = new Button(AppContext.getContext());
		}
		((Button) view).setText(text);
	}

	/**
	 * Casts the view to Button, so call it only while the view is a Button; focusability is mapped
	 * to the enabled state.
	 */
	@Override
	public void setFocusable(boolean focusable) {
		((Button) view).setEnabled(focusable);
	}
	
	public void setImage(ScalableImage image, int states) {
		if ((view == null) || ((view instanceof ImageView) == false)) {
			view = new ImageView(AppContext.getContext());
		}
		// A null image keeps the new or existing ImageView with its content unchanged.
		if (image != null) {
			((ImageView) view).setImageResource(image.getFrame());
		}
	}
	
}
