/*
 * Wraps an ImageResource loaded from a file and records its current size. Whenever a different
 * size is requested, it replaces the resource's bitmap with a rescaled copy.
 */
package unnamed;

import android.graphics.Bitmap;

public class ScalableImage {

	// 缩放图片
	private ImageResource image;

	private ImageResource placeholder = null;

	private int tint = 0;

	private Size size;

	public ScalableImage(String fileName) {
		image = new ImageResource(fileName);

		if ((tint != 0) && (tint != 0) && (image.getBitmap() != null)) {
			image.setBitmap(DrawableUtils.tint(image.getBitmap(), tint));
		}
		size = new Size(image.getWidth(), image.getHeight());
	}

	public ImageResource getImage() {
		return image;
	}

	void setSize(int width, int height) {
		// Scales from the current bitmap, which may itself be an earlier scaled copy. An unchanged
		// size skips scaling.
		if ((size.getWidth() != width) || (size.getHeight() != height)) {
			Bitmap scaledImage = Bitmap.createScaledBitmap(getBitmap(), width, height, true);

			image.setBitmap(scaledImage);
		}

		size.setWidth(width);
		size.setHeight(height);
	}

	public void setSize(Size size) {
		if ((this.size.getWidth() != size.getWidth()) || (this.size.getHeight() != size.getHeight())) {
			Bitmap scaledImage = Bitmap.createScaledBitmap(getBitmap(), size.getWidth(), size.getHeight(), true);

			image.setBitmap(scaledImage);
		}

		// Keeps a reference to the given Size object, so later changes to that object change this
		// image's recorded size.
		this.size = size;
	}

	public Bitmap getBitmap() {
		return image.getBitmap();
	}

	public Size getSize() {
		return size;
	}

	int getFrame() {
		return image.getResourceId();
	}
}
