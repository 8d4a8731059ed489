/*
 * Vertical layout that draws a black hairline under each row of its SortRowsView (a stroke width
 * of 0 draws one pixel at any scale).
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.LinearLayout;

class DividerLayout extends LinearLayout {

  private Paint dividerPaint;

  final SortRowsView owner;

  public DividerLayout(SortRowsView owner, Context ctx) {
    super(ctx);
    this.owner = owner;
    dividerPaint = new Paint();
    dividerPaint.setAntiAlias(false);
    dividerPaint.setStyle(Paint.Style.STROKE);
    dividerPaint.setStrokeWidth(0);
    dividerPaint.setColor(0xFF000000);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    int left = getLeft();
    int right = getRight();
    int top = 0;

    for (int i = 0; i < owner.rowCount; i++) {
      // Each row step is 50 pixels plus rowMargin, matching the fixed row height in SortRowsView;
      // with a margin of 1 the lines fall at y = 49, 100, 151.
      top += (owner.rowMargin + 50);
      canvas.drawLine(left, top - 1, right, top - 1, dividerPaint);
    }
  }
}
