/*
 * Vertical scroll view for one picker column. It draws a background image at the current scroll
 * offset, and on layout scrolls to the row stored in the owner's positions array.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.ScrollView;

class WheelColumn extends ScrollView{

	final WheelPicker owner;
	
	private int index=0;

	private ScalableImage background=new ScalableImage("pick_bg.png");

	
	public WheelColumn(WheelPicker wheelPicker, Context context) {
		super(context);
		this.owner = wheelPicker;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}
	
	@Override
	public void onDraw(Canvas canvas){
		super.onDraw(canvas);
		Paint p=new Paint();
		p.setColor(android.graphics.Color.GRAY);
		// Drawing at getScrollY keeps the background fixed in view while the rows scroll.
		canvas.drawBitmap(background.getBitmap(), 0, getScrollY(), p);
	}

	@Override
	public void onLayout(boolean changed, int left, int top, int right, int bottom){
		super.onLayout(changed, left, top, right, bottom);
		
		// Row 0 needs no scroll. For example, row 3 with 30-pixel rows scrolls to y 90.
		if(owner.positions[index]>0){
			this.scrollTo(0, owner.adapter.getRowHeight(owner, index)*owner.positions[index]);			
		}
	}

}
