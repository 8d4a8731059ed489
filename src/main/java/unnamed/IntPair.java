/*
 * Two mutable ints; new IntPair(2, 5) sets first to 5 and second to 2.
 */
package unnamed;

/**
 * A list position, built as (group, row). The callers read the row as first and the group as
 * second: a header row is first == -1 (SortableListBody, RowClickListener), and the table models
 * take their row by first.
 */
public class IntPair {
	public int first;
	public int second;

	public IntPair(int group, int row) {
		this.second = group;
		this.first = row;
	}
}
