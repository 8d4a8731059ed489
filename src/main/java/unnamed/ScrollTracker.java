/*
 * ScrollView around the list body's rows that keeps the current group's header pinned at the top.
 * computeScroll runs on each scroll step. It reports a scroll to the listener, swaps the pinned
 * header when the position enters another group, and slides the pinned header up as the next group
 * arrives. It shares activeRow, lastScrollY, rowTops, rowViews, rowFirstIndex and content with
 * SortableListBody.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;

  class ScrollTracker extends ScrollView {

    final SortableListBody owner;
    
    private View content;
    
    public ScrollTracker(SortableListBody body, Context androidCtx, View content) {
      super(androidCtx);
      this.owner = body;
      this.content = content;
    }

    @Override
    public void computeScroll() {
      super.computeScroll();
      int scrollY = getScrollY();

      // Any change since the last pass reports onSortStart.
      if (scrollY != owner.lastScrollY && owner.owner.listener != null) {
        owner.owner.listener.onSortStart(owner.owner);
      }

      // We're dealing with multiple groups
      if (owner.rowCount >= 2) {

        for (int i = 0; i < owner.rowViews.length; i++) {
          // rowTops has one entry more than there are groups, so rowTops[i + 1] exists. With
          // spacing 20 and tops 0 and 220, group 0 spans scrollY from -20 to 219.
          if (scrollY >= (owner.rowTops[i] - owner.owner.spacing) &&
              scrollY < (owner.rowTops[i + 1])) {
            if (owner.activeRow != i) {

              // Put the pinned header back into the list
              ((FrameLayout) content).removeView(owner.content);
              if (owner.content.getParent() == null) {
                // The previous header goes back into the list at its group's first flat index.
                owner.rowContainer.addView(owner.content, owner.rowFirstIndex[owner.activeRow]);
              }

              // Remove the new group's header from the list and pin it
              owner.rowContainer.removeView(owner.rowViews[i]);
              ((SortableListBody) content).setContent(owner.rowViews[i]);

              owner.activeRow = i;
            }
            break;
          }
        }

        // Reposition the pinned header, so the next group's header
        // pushes it up
        if (scrollY != owner.lastScrollY) {
          // Once the next group's top comes within spacing of the scroll top, the header moves up
          // by the overlap: scrollY 210, next top 220 and spacing 20 put it at -10.
          if (scrollY >= owner.rowTops[owner.activeRow + 1] - owner.owner.spacing) {
            owner.layoutContent(0, owner.rowTops[owner.activeRow + 1] - owner.owner.spacing - scrollY, owner.owner
                .getBounds()
                .getWidth(), owner.owner.spacing);
          } else {
            owner.layoutContent(0, 0, owner.owner.getBounds().getWidth(), owner.owner.spacing);
          }

          owner.lastScrollY = scrollY;
        }
      } else {
        // With fewer than two groups, only the position is tracked.
        owner.lastScrollY = scrollY;
      }
    }
  }
