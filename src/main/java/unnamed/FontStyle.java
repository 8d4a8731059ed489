/*
 * Pairs a typeface with a text size and measures text width with them. Measuring borrows one
 * static Paint and sets its typeface and size before each call, so every instance shares that
 * Paint's state.
 */
package unnamed;

import android.graphics.Paint;
import android.graphics.Typeface;

public class FontStyle {
	private static Paint paint = new Paint();

	private Typeface typeface;
	private float size;

	public static FontStyle withSize(float size) {
		FontStyle result = new FontStyle();
		result.size = size;
		result.typeface = Typeface.DEFAULT;
		return result;
	}

	/**
	 * Each call builds a new bold style and stores it in the static boldInstance field, replacing
	 * the earlier one.
	 */
	public static FontStyle createBold(float size) {
		boldInstance = new FontStyle();
		boldInstance.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
		boldInstance.size = size;

		return boldInstance;
	}

	private static FontStyle boldInstance;

	public int measureWidth(String text) {
		paint.setTypeface(typeface);
		paint.setTextSize(size);
		return (int) paint.measureText(text);
	}

	public Typeface getTypeface() {
		return typeface;
	}

	public void setTypeface(Typeface typeface) {
		this.typeface = typeface;
	}

	public float getSize() {
		return size;
	}

	public int getIntSize() {
		return (int) size;
	}
}
