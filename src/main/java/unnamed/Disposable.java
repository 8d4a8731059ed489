/*
 * UiBaiMapView calls dispose on back press instead of finishing itself.
 */
package unnamed;

/**
 * Released when the map view goes away.
 */
public interface Disposable {
	void dispose();
}
