/*
 * Returns new ARGB_8888 bitmaps drawn through a colour filter, leaving the source bitmap
 * unchanged, and wraps bitmaps as drawables using the app's resources.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Bitmap helpers for button backgrounds.
 */
public class DrawableUtils {

	public static Drawable toDrawable(Bitmap bitmap) {
		// Uses AppContext's resources, so AppContext.onCreate must have run first.
		return new BitmapDrawable(AppContext.getContext().getResources(), bitmap);
	}

	/**
	 * A copy with the colour channels scaled by brightness and the alpha by alpha.
	 */
	public static Bitmap dim(Bitmap bitmap, float brightness, float alpha) {
		ColorMatrix matrix = new ColorMatrix();
		// With brightness 0.5 and alpha 1, a pixel (200, 100, 50, 255) becomes (100, 50, 25, 255).
		matrix.setScale(brightness, brightness, brightness, alpha);
		Paint paint = new Paint();
		paint.setColorFilter(new ColorMatrixColorFilter(matrix));
		return filtered(bitmap, paint);
	}

	/**
	 * A copy with the colour laid over the bitmap's opaque parts.
	 */
	public static Bitmap tint(Bitmap bitmap, int color) {
		Paint paint = new Paint();
		// SRC_ATOP paints the colour only where the bitmap has alpha and keeps each pixel's alpha.
		paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
		return filtered(bitmap, paint);
	}

	private static Bitmap filtered(Bitmap bitmap, Paint paint) {
		// Same size as the source and drawn at 0, 0, so the whole bitmap is copied once through
		// the paint.
		Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		new Canvas(result).drawBitmap(bitmap, 0, 0, paint);
		return result;
	}
}
