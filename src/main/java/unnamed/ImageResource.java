/*
 * Looks the name up through ResourceLoader and decodes it once in the constructor; setBitmap can
 * later replace the bitmap.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;

/**
 * A bitmap decoded from the drawable resource of the given file name. A name with no resource
 * leaves the bitmap null and the size 0 x 0.
 */
public class ImageResource {
	private int resourceId;

	private Bitmap bitmap;

	public ImageResource(String name) {
		// An IOException from the lookup is printed and swallowed, leaving resourceId at 0 and the
		// bitmap null.
		try {
			resourceId = ResourceLoader.getResourceId(name);
			// Needs AppContext to have been created; decodeResource also gives null when the
			// resource cannot be decoded.
			bitmap = BitmapFactory.decodeResource(AppContext.getContext().getResources(), resourceId);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public int getWidth() {
		return bitmap == null ? 0 : bitmap.getWidth();
	}

	public int getHeight() {
		return bitmap == null ? 0 : bitmap.getHeight();
	}

	public int getResourceId() {
		return resourceId;
	}
}
