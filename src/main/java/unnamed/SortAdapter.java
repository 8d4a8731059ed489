/*
 * Base class the list asks for data. The item count per group and a ListItem per position must be
 * supplied. The group count defaults to 1 and isFlat to false, and onAction and onMove ignore
 * their notifications.
 */
package unnamed;

public abstract class SortAdapter {

  private final int columns = 1;

  public SortAdapter() {

  }

  public int getGroupCount(SortableList ref) {
    return 1;
  }

  public abstract int getItemCount(SortableList ref, int index);

  public void onAction(SortableList ref, int actionType, IntPair pos) {

  }

  public void onMove(SortableList owner, IntPair from, IntPair to) {

  }

  public boolean isFlat(SortableList owner, IntPair ref) {
    return false;
  }

  public abstract ListItem createItem(SortableList ref, IntPair pos);

}
