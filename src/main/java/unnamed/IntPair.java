package unnamed;

/**
 * Two ints, such as a list position (group, row).
 */
public class IntPair {
	public int first;
	public int second;

	public IntPair(int first, int second) {
		this.first = first;
		this.second = second;
	}
}
