/*
 * Holds TouchPoint objects in a raw Vector; clear empties it so one holder can serve the next
 * event.
 */
package unnamed;

import java.util.Vector;

/**
 * The touch points of one touch event.
 */
public class TouchPoints {
	private Vector points = new Vector();

	public void add(TouchPoint point) {
		points.addElement(point);
	}

	public void clear() {
		points.removeAllElements();
	}
}
