/*
 * Immutable: both coordinates are final and set only in the constructor.
 */
package unnamed;

/**
 * A position in pixels.
 */
public class Point {
	public final int x;
	public final int y;

	public Point(int x, int y) {
		this.x = x;
		this.y = y;
	}
}
