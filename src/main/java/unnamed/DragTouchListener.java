/*
 * Drag handler attached to every row's sort handle in SortRowsView; it moves the handle's parent
 * row, not the handle. ACTION_DOWN records the grab offset and starting index. ACTION_MOVE makes
 * the row follow the finger and swaps entries in owner.rows as it passes a neighbour, scrolling
 * the view one row when the row goes past the top or bottom edge. ACTION_UP or CANCEL snaps the
 * row into its slot and reports the start and end index to the adapter's onMove. The order of
 * owner.rows is therefore the current sort order.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

class DragTouchListener implements View.OnTouchListener {

  final SortRowsView owner;

  /**
   * Row index when the drag began; it becomes the "from" position on release.
   */
  int dragIndex;

  /**
   * Top of the dragged row relative to the visible scroll area, recomputed on each event; negative
   * means the row is above the visible top.
   */
  int offsetY;

  private int startX;

  private int startY;

  public DragTouchListener(SortRowsView view) {
    this.owner = view;
  }

  /**
   * Matches by identity and returns -1 when the view is not a row.
   */
  private int indexOfRow(View v) {
    for (int i = 0; i < owner.rowCount; i++) {
      if (v == owner.rows[i]) {
        return i;
      }
    }
    return -1;
  }

  private void swapRows(int a, int b) {
    View ref = owner.rows[a];
    owner.rows[a] = owner.rows[b];
    owner.rows[b] = ref;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    boolean handled = false;
    int action = event.getAction();
    int touchX = (int) event.getRawX();
    int touchY = (int) event.getRawY();

    offsetY = ((View) v.getParent()).getTop() - owner.getScrollY();

    switch (action) {
      case MotionEvent.ACTION_DOWN:

        startX = (int) event.getX();
        // Distance from the raw touch to the row's top, so the row keeps the same offset under the
        // finger while it moves.
        startY = touchY - ((View) v.getParent()).getTop();

        // SortRowsView fills offsets with -1, so they are computed on the first touch: with height
        // 50 and margin 1 the offsets are 0, 51, 102, because the margin is added to the step
        // once, after row 0.
        if (owner.rowOffsets[0] == -1) {

          int top = ((View) v.getParent()).getHeight();
          for (int i = 0, l = owner.rowCount; i < l; i++) {
            owner.rowOffsets[i] = top * i;
            if (i == 0) {
              top += (owner.rowMargin);
            }
          }
        }
        ((View) v.getParent()).setBackgroundColor(owner.highlightColor);
        dragIndex = indexOfRow(((View) v.getParent()));

        handled = true;
        break;

      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL: {
        // Commit the change
        View dragView = (View) v.getParent();
        // Replaces the highlight colour set on ACTION_DOWN.
        dragView.setBackgroundColor(0xFFFFFFFF);

        int index = indexOfRow(dragView);

        // The group is always 0 because SortRowsView lays out a single group.
        IntPair from = new IntPair(0, dragIndex);
        IntPair to = new IntPair(0, index);

        owner.owner.adapter.onMove(owner.owner, from, to);

        // The dropped row snaps to the slot for its final index.
        dragView.layout(dragView.getLeft(), owner.rowOffsets[index],
            dragView.getRight(), owner.rowOffsets[index] + dragView.getHeight());

        dragView.postInvalidate();
        handled = true;
        break;
      }
      case MotionEvent.ACTION_MOVE:

        int viewTop = touchY - startY;

        if (offsetY < 0) {
          // We're scrolling up, past the top
          int index = indexOfRow((View) v.getParent());

          // Row 0 cannot move further up. The neighbour above drops into this slot and the two are
          // swapped. The view scrolls up one row step, and startY is shifted by the same amount so
          // the finger-to-row offset stays the same.
          if (index > 0) {
            View c = owner.rows[index - 1];
            c.layout(c.getLeft(), owner.rowOffsets[index], c.getRight(), owner.rowOffsets[index] + c.getHeight());
            c.postInvalidate();

            this.swapRows(index - 1, index);

            owner.scrollBy(0, -(owner.rowMargin + 50));
            startY += owner.rowMargin + 50;

            index = indexOfRow((View) v.getParent());

            ((View) v.getParent()).bringToFront();

            ((View) v.getParent()).layout(((View) v.getParent()).getLeft(),
                owner.rowOffsets[index] + 5, ((View) v.getParent()).getRight(), owner.rowOffsets[index] + 5 + 50);

            ((View) v.getParent()).postInvalidate();
          }
        } else if (offsetY > (owner.owner.getBounds().getHeight() - (owner.rowMargin + 50))) {
          // We're scrolling down, past the end of the screen

          int index = indexOfRow((View) v.getParent());
          // The last row cannot move further down; otherwise the neighbour below takes this slot
          // and the view scrolls down one step.
          if (index < owner.rowCount - 1) {
            View c = owner.rows[index + 1];
            c.layout(c.getLeft(), owner.rowOffsets[index], c.getRight(),
                owner.rowOffsets[index] + c.getHeight());
            c.postInvalidate();

            this.swapRows(index + 1, index);

            owner.scrollBy(0, owner.rowMargin + 50);
            startY -= (owner.rowMargin + 50);

          }

          // Reposition the row we are currently dragging.
          index = indexOfRow((View) v.getParent());

          ((View) v.getParent()).bringToFront();

          ((View) v.getParent()).layout(((View) v.getParent()).getLeft(),
              owner.rowOffsets[index] + 5, ((View) v.getParent()).getRight(), owner.rowOffsets[index] + 50 + 5);

          ((View) v.getParent()).postInvalidate();

        }
        else if (viewTop >= 0) {  // normal up or downward movement

          ((View) v.getParent()).layout(((View) v.getParent()).getLeft(),
              viewTop, ((View) v.getParent()).getRight(),
              viewTop + ((View) v.getParent()).getHeight());
          ((View) v.getParent()).bringToFront();
          ((View) v.getParent()).postInvalidate();

          int index = indexOfRow((View) v.getParent());
          // rows[index] is the dragged row, now at viewTop, so bottom equals its height. A swap
          // happens once the row is more than half a row away from its home slot, for example more
          // than 25 pixels with 50-pixel rows.
          int delta = viewTop - owner.rowOffsets[index];
          int bottom = owner.rows[index].getBottom() - viewTop;

            if (delta < -bottom / 2) {
              View c = (index > 0) ? owner.rows[index - 1] : null;

              if (c != null) {
                c.layout(c.getLeft(), owner.rowOffsets[index], c.getRight(), owner.rowOffsets[index] + c.getHeight());
                c.postInvalidate();
                this.swapRows(index - 1, index);
              }
            } else if (delta > bottom / 2) {
              // rows.length equals rowCount because the array is sized from it.
              View c = (index < owner.rows.length - 1) ? owner.rows[index + 1] : null;

              if (c != null) {
                c.layout(c.getLeft(), owner.rowOffsets[index], c.getRight(), owner.rowOffsets[index] + c.getHeight());
                c.postInvalidate();
                this.swapRows(index + 1, index);
              }
            }
          
        }

        // DOWN, UP, CANCEL and MOVE all report the event as consumed; other actions return false.
        handled = true;
        break;
    }

    return handled;
  }

}
