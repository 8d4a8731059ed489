/*
 * Draws through whatever canvas was last set; with no canvas, every call returns without drawing.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Rect;

/**
 * Draw state of one component: the canvas it draws on while its onLayout runs. DrawStack stacks
 * these, and rectangles are in the component's local coordinates.
 */
public class DrawContext {
	private Canvas canvas;

	public void setCanvas(Canvas canvas) {
		this.canvas = canvas;
	}

	/**
	 * Draws the image's bitmap scaled into the rectangle.
	 */
	public void drawTile(Rectangle r, ImageResource image) {
		// A null image, or an image without a bitmap, draws nothing.
		Bitmap bitmap = image == null ? null : image.getBitmap();
		if ((canvas == null) || (bitmap == null)) {
			return;
		}
		// A null source rectangle takes the whole bitmap, scaled into a target built from left,
		// top, width and height.
		canvas.drawBitmap(bitmap, null, new Rect(r.getLeft(), r.getTop(), r.getLeft() + r.getWidth(),
				r.getTop() + r.getHeight()), null);
	}

	/**
	 * Makes the rectangle transparent.
	 */
	public void clear(Rectangle r) {
		if (canvas == null) {
			return;
		}
		// save and restore keep the clip from affecting later drawing.
		canvas.save();
		canvas.clipRect(r.getLeft(), r.getTop(), r.getLeft() + r.getWidth(), r.getTop() + r.getHeight());
		// CLEAR mode writes transparent pixels instead of blending over the existing ones.
		canvas.drawColor(android.graphics.Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
		canvas.restore();
	}

	/**
	 * Lays the image out as the background of the rectangle, stretched to fill it.
	 */
	public void layout(Rectangle r, ImageResource image) {
		drawTile(r, image);
	}
}
