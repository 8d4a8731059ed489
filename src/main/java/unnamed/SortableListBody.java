package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Grouped list body: a scroll view of rows, with an optional group header pinned above it that
 * ScrollTracker swaps as groups scroll past.
 */
class SortableListBody extends FrameLayout {

  final SortableList owner;

  private TextView headerView = null;

  /**
   * Whether rows get a delete overlay.
   */
  private boolean sortingMode = false;


  private boolean hasHeader;

  private ArrayList deleteOverlays;


  /**
   * The group whose header is currently pinned at the top
   */
  int activeRow = 0;

  /**
   * Number of groups in the list
   */
  int rowCount;

  /**
   * Total number of rows in the list, flattened
   */
  private int flatCount;

  /**
   * Top offset of each group
   */
  int[] rowTops;

  /**
   * The flat index of the first row in each group
   */
  int[] rowFirstIndex;

  LinearLayout rowContainer;

  // Used internally during row layout
  private int totalHeight;

  // Header view pinned above the scroller
  View content;

  // The header view of each group
  View[] rowViews;

  // Temporary reference used during layout
  private Rectangle tmpBounds = Rectangle.empty();

  // The position we used during the last layout operation
  private int left, top, right, bottom;

  // Determines the (index) of the last row that was clicked on
  int lastClicked = -1;

  // Scroll position recorded during the scroll hook callback
  int lastScrollY = 0;

  private ScrollTracker scroller;

  public SortableListBody(SortableList owner, Context ctx) {
    super(ctx);
    this.owner = owner;
    setScrollBarStyle(SCROLLBARS_OUTSIDE_OVERLAY);
  }

  /**
   * The layout call is skipped when the bounds are unchanged, so repeated scroll callbacks at the
   * same offset cost nothing.
   */
  final void layoutContent(int left, int top, int right, int bottom) {
    if (this.left == left && this.top == top
        && this.right == right && this.bottom == bottom) {
    } else {
      this.left = left;
      this.top = top;
      this.right = right;
      this.bottom = bottom;

      content.layout(this.left, this.top, this.right, this.bottom);
    }
  }

  void setContent(View view) {
    content = view;
    addView(content);
  }

  /**
   * Convert a "flat" index to a two-dimensional <group,row> pair.
   */
  final IntPair findPosition(int index) {
    int group, row;


    // Walks the groups, summing their sizes, each plus one when headers exist. Example with
    // headers and groups of 3 and 2 items: index 5 gives t = 4, then t = 7, so group 1 and row 3 -
    // (7 - 5) = 1, which drops to 0 for the header. An index past the end yields group 0, row 0,
    // or row -1 with headers.
    int t = 0;
    for (group = 0; ; group++) {
      // Index past the last group
      if (group >= owner.adapter.getGroupCount(owner)) {
        group = 0;
        row = 0;
        break;
      }
      int count = owner.adapter.getItemCount(owner, group) + (hasHeader ? 1 : 0);
      t += count;
      if (index < t) {
        row = count - (t - index);
        break;
      }
    }

    // Offset in case the column contains a header as well
    row = hasHeader ? (row - 1) : row;

    return new IntPair(group, row);
  }

  /**
   * Recalculate list layout. Called during initialization, and a call
   * to "refresh()".
   */
  private void rebuild() {
    // Without an adapter the body stays empty.
    if (owner.adapter == null) {
      return;
    }
    rowCount = owner.adapter.getGroupCount(owner);

    // The container and scroller are created once and reused, so refresh only replaces the rows
    // inside them.
    if (rowContainer == null) {
      setLayoutParams(new LinearLayout.LayoutParams(owner.getBounds().getWidth(), owner.getBounds().getHeight()));
      rowContainer = new LinearLayout(getContext());
      rowContainer.setOrientation(LinearLayout.VERTICAL);
    }

    if (scroller == null) {
      scroller = new ScrollTracker(this, getContext(), this);
      scroller.setSmoothScrollingEnabled(false);
      scroller.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
      scroller.addView(rowContainer);

      addView(scroller);
    }

    rowViews = new View[rowCount];
    // The extra slot holds the total height, so rowTops[i + 1] is always the bottom of group i.
    rowTops = new int[rowCount + 1];
    rowFirstIndex = new int[rowCount];

    rowContainer.removeAllViews();

    // Header loading
    if (owner.listener != null && owner.listener.getHeaderView(owner, 0) != null) {
      // Whether headers exist is decided by group 0 alone. The pinned header is the active group's
      // header, detached first because a view can have only one parent.
      content = owner.listener.getHeaderView(owner, activeRow).view;
      if (content.getParent() != null)
        ((ViewGroup) content.getParent()).removeView(content);

      content.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
      setContent(content);

      hasHeader = true;
    }

    flatCount = 0;
    totalHeight = 0;

    for (int i = 0, l = owner.adapter.getGroupCount(owner); i < l; i++) {
      rowTops[i] = totalHeight;
      // This is stored one past the group's starting flat index, and the row loop subtracts the
      // one again.
      rowFirstIndex[i] = flatCount + 1;
      flatCount += owner.adapter.getItemCount(owner, i);

      if (owner.listener != null && owner.listener.getHeaderView(owner, i) != null) {

        flatCount++;
        rowViews[i] = owner.listener.getHeaderView(owner, i).view;

      }

      // Group height is spacing plus itemHeight per item. For example, spacing 20, itemHeight 50
      // and 3 items give 170.
      totalHeight += owner.spacing + owner.itemHeight * owner.adapter.getItemCount(owner, i);

    }
    rowTops[rowTops.length - 1] = totalHeight;

    // Delete overlays appear only for a dynamic list whose listener reports row state 1. Once set,
    // this mode stays on through later rebuilds.
    if (owner.isDynamic() && owner.listener != null 
    		&& owner.listener.getRowState(owner, null) == 1) {
      sortingMode = true;
    }

    if (hasHeader) {
      // Our header
      View header = getHeaderView();
      rowContainer.addView(header);
    }

    // Our rows
    for (int i = 0; i < flatCount; i++) {


      // dont create first row when we have header
      if (i == (rowFirstIndex[activeRow] - 1) && hasHeader) {
        // The active group's first slot is the header already pinned above the scroller, so it is
        // not added again.
        continue;
      }

      View v = getRowView(i);

      // The view is detached first, since a view may only have one parent.
      if (v.getParent() != null)
        ((ViewGroup) v.getParent()).removeView(v);

      // Click handlers are added only when someone listens, and each keeps its row's flat index.
      if (owner.listener != null)
        v.setOnClickListener(new RowClickListener(this, i));

      rowContainer.addView(v);
    }

  }

	public View getRowView(int index) {
		IntPair position = findPosition(index);
		return createView(position);
	}
	
	/**
	 * A position whose first is -1 takes the listener's header view. Any other position is an
	 * adapter item as wide as the list.
	 */
	public View createView(IntPair position){
		View result;
		if (position.first == -1) {
			result = owner.listener.getHeaderView(owner, position.second).view;
            
			
        } else {
          ListItem item = owner.adapter.createItem(owner,position);

          tmpBounds.setLeft(0);
          tmpBounds.setTop(0);
          tmpBounds.setWidth(owner.getBounds().getWidth());
          if (owner.listener != null) {
            tmpBounds.setHeight(owner.listener.getRowHeight(owner, position));
          } else {
            // Without a listener a row is 20 high. With one, getRowHeight decides, which is
            // itemHeight by default.
            tmpBounds.setHeight(20);
          }

          item.setBounds(tmpBounds);
          item.setFocusable(false);

          if (sortingMode) {

        	  // Overlays are kept by group index and reused across rebuilds, with any armed state
        	  // cleared. A new one is made only when none exists at that index.
        	  if (deleteOverlays == null) {
        		  deleteOverlays = new ArrayList();
        	  }
        	  
        	  DeleteRow overlay = null;
        	  if (deleteOverlays.size() > position.first) 
        	  {
        		  overlay = (DeleteRow)deleteOverlays.get(position.first);
	        	  overlay.onClear();
        	  }
            if (overlay == null) {
              overlay = new DeleteRow(this, tmpBounds, position);
              deleteOverlays.add(overlay);
            }
            item.addChild(overlay);

          }
          result = item.getContentView();
       
        }
        return result;
	}
  
  
  
  
  public void initRows() {
    rebuild();
  }

  public void refresh() {
    rebuild();
  }

  /**
   * The spacer is created once and reused. It is transparent and exactly as high as the list
   * spacing.
   */
  public View getHeaderView() {
    if (headerView == null) {
      headerView = new TextView(getContext());
      headerView.setGravity(Gravity.CENTER_VERTICAL);
      headerView.setHeight(owner.getSpacing());
      headerView.setBackgroundColor(Color.getTransparent().getArgb());
    
    
    }
    return headerView;
  }
}
