/*
 * Click listener bound to one flat row index. It converts the index to a group and row with
 * findPosition and records it as lastClicked. It reports onSortEnd with that position when the
 * group is not -1 and the list is focusable.
 */
package unnamed;

import android.view.View;

class RowClickListener implements View.OnClickListener {

  final SortableListBody owner;

  private int position;

  public RowClickListener(SortableListBody body, int position) {
    owner = body;
    this.position = position;
  }

  @Override
  public void onClick(View view) {
    IntPair pos = owner.findPosition(this.position);
    if (owner.lastClicked != position)
      owner.lastClicked = position;

    if (pos.first != -1 && owner.owner.isFocusable() ) {
      owner.owner.listener.onSortEnd(owner.owner, pos);
    }
  }

}
