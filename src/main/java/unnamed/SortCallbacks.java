package unnamed;

/**
 * Listener with empty defaults. A header for group 0 turns headers on for the whole list, and row
 * state 1 turns on delete overlays.
 */
public class SortCallbacks {

  /**
   * Get the height (in pixels) for a row
   */
  public int getRowHeight(SortableList ref, IntPair pos) {
    return ref.getItemHeight();
  }

  /**
   * Returns an optional Component representing a header in the row group 
   * denoted by <code>index</code>
   */
  public Component getHeaderView(SortableList ref, int index) {
    return null; // no custom header
  }

  public void onSortStart(SortableList ref) {
  }

  public void onSortEnd(SortableList ref, IntPair newRow) {
  }

  public int getRowState(SortableList ref, IntPair pos) {
    return 0;
  }

}
