/*
 * Holds one ArgbColor built from red, green, blue and alpha components and exposes its integer
 * value. Four shared colors are each created on first request and reused afterwards.
 */
package unnamed;

public class Color {
	private static Color white;
	private static Color black;
	private static Color blue;
	private static Color transparent;

	private ArgbColor argb;

	public Color(int red, int green, int blue, int alpha) {
		argb = new ArgbColor(red, green, blue, alpha);
	}

	public static Color getTransparent() {
		if (transparent == null) {
			transparent = new Color(0, 0, 0, 0);
		}

		return transparent;
	}

	public static Color getWhite() {
		if (white == null) {
			white = new Color(255, 255, 255, 255);
		}

		return white;
	}

	public static Color getBlack() {
		if (black == null) {
			black = new Color(0, 0, 0, 255);
		}

		return black;
	}

	public static Color getBlue() {
		if (blue == null) {
			blue = new Color(0, 0, 255, 255);
		}

		return blue;
	}

	/**
	 * The default background is the shared opaque black instance, which getBlack creates on first
	 * use.
	 */
	public static Color getDefaultBackground() {
		return getBlack();
	}

	public int getArgb() {
		return argb.getValue();
	}
}
