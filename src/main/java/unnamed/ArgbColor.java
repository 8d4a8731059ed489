/*
 * Packs four components into one int, alpha in the high byte down to blue in the low byte; (255,
 * 0, 0, 255) gives 0xFFFF0000.
 */
package unnamed;

/**
 * A colour packed as one ARGB int.
 */
public class ArgbColor {
	private final int value;

	public ArgbColor(int red, int green, int blue, int alpha) {
		value = ((alpha & 0xFF) << 24) | ((red & 0xFF) << 16) | ((green & 0xFF) << 8) | (blue & 0xFF);
	}

	public int getValue() {
		return value;
	}
}
