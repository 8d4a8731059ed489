/*
 * Abstract base with a public mode and protected window, bound, offset, scale and buffer settings
 * for subclasses.
 */
package unnamed;

public abstract class Codec {
	public int mode;

	public int getMode() {
		return this.mode;
	}

	protected int windowBits = 2;
	protected float lowBound = 0;
	protected float highBound = 1000000000000.0f;
	protected float offset = 0;
	protected float scale = 0;
	protected Window buffer = null;
}
