package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.TextView;

/**
 * TextView that draws its text normally, then lets the owning TextLabel draw onto the same canvas.
 */
class TextLabelView extends TextView {

	final TextLabel owner;

	public TextLabelView(TextLabel theOwner, Context context) {
		super(context);

		this.owner = theOwner;

		setFocusable(false);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		owner.draw(canvas);
	}

}
