/*
 * Flat, drag-sortable list that builds one 50-pixel horizontal row per adapter item in group 0.
 * Each row holds the adapter's content view and a sort handle, and the rows are stacked in a
 * DividerLayout inside this ScrollView. DragTouchListener reorders rows and fills rowOffsets,
 * which start at -1. DividerLayout draws separators from rowCount and rowMargin.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.io.IOException;

public class SortRowsView extends ScrollView {

  final SortableList owner;

  View rows[];

  int rowOffsets[];

  /**
   * Semi-transparent grey applied to the row while it is dragged.
   */
  int highlightColor = 0x88888888;

  /**
   * Gap below each row, so the row step is 50 + rowMargin.
   */
  int rowMargin = 1;

  int rowCount;

  public SortRowsView(SortableList theList, Context ctx) {
    super(ctx);
    this.owner = theList;
    // Only group 0 is counted.
    this.rowCount = owner.adapter.getItemCount(owner, 0);
    this.rows = new LinearLayout[rowCount];
    this.rowOffsets = new int[rowCount];

    DragTouchListener dragger = new DragTouchListener(this);

    setScrollBarStyle(SCROLLBARS_OUTSIDE_INSET);

    setBackgroundColor(0xFFFFFFFF);
    setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

    DividerLayout scrollerContent = new DividerLayout(this, ctx);
    scrollerContent.setBackgroundColor(0xFF000000);
    scrollerContent.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
    scrollerContent.setOrientation(LinearLayout.VERTICAL);

    for (int i = 0; i < rowCount; i++) {
      LinearLayout lyt = new LinearLayout(ctx);
      // The 50-pixel row height is also assumed by DragTouchListener and DividerLayout.
      LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 50);
      p.bottomMargin = rowMargin;
      lyt.setLayoutParams(p);
      lyt.setOrientation(LinearLayout.HORIZONTAL);
      lyt.setGravity(Gravity.CENTER_VERTICAL);
      lyt.setBackgroundColor(0xFFFFFFFF);

      IntPair position = new IntPair(0, i);

      View content = theList.adapter.createItem(theList, position).getContentView();
      // A weight of 1 gives the content the width left over beside the handle.
      content.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1.0F));

      ImageButton b = new ImageButton(ctx);
      b.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
      // If the resource lookup fails, the stack trace is printed and the button keeps its default
      // background.
      try {
        b.setBackgroundResource(ResourceLoader.getResourceId("btn_sort.png"));
      } catch (IOException e) {
        e.printStackTrace();
      }
      // One listener is shared by every handle; it acts on the touched handle's parent row.
      b.setOnTouchListener(dragger);

      lyt.addView(content);
      lyt.addView(b);
      scrollerContent.addView(lyt);

      rows[i] = lyt;
      rowOffsets[i] = -1;
    }

    addView(scrollerContent);

  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    
    // Never intercepting keeps move events going to the handles instead of the ScrollView taking
    // them as a scroll.
    return false;
  }

  @Override
  public boolean onTouchEvent(MotionEvent ev) {
   
    return super.onTouchEvent(ev);
  }
}
