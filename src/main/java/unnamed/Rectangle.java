/*
 * Bounds with a setter for every field; getCachedSize lets callers share one Size object per width
 * and height until either changes.
 */
package unnamed;

/**
 * Rectangle given by its left-top corner and its size.
 */
public class Rectangle {
	private int left;
	private int top;
	private int width;
	private int height;

	private Size cachedSize;

	public Rectangle(int left, int top, int width, int height) {
		this.left = left;
		this.top = top;
		this.width = width;
		this.height = height;
	}

	public static Rectangle empty() {
		return new Rectangle(0, 0, 0, 0);
	}

	public int getLeft() {
		return left;
	}

	public void setLeft(int left) {
		this.left = left;
	}

	public int getTop() {
		return top;
	}

	public void setTop(int top) {
		this.top = top;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	/**
	 * The same Size is handed out while it still matches this rectangle; ScalableImage keeps it by
	 * reference and may change it, so a Size that no longer matches is replaced.
	 */
	public Size getCachedSize() {
		// Checked against the current fields on each call: after setWidth(100) on an 80x40
		// rectangle, a new 100x40 Size is made and the old one stays with whoever holds it.
		if ((cachedSize == null) || (cachedSize.getWidth() != width) || (cachedSize.getHeight() != height)) {
			cachedSize = new Size(width, height);
		}
		return cachedSize;
	}
}
