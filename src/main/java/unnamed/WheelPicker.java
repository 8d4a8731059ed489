/*
 * Multi-column wheel selector fed by a PickerAdapter. setAdapter sizes the positions array and
 * builds one scrolling column of fixed-height rows per adapter column, so it must run before
 * scrollColumnTo. After a finger lifts, a thread polls the column's offset every 150 ms until it
 * stops changing. It then posts an event, and onChanged snaps to the nearest row and reports it to
 * the adapter.
 */
package unnamed;

import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class WheelPicker extends Component implements View.OnTouchListener,Runnable,ChangeListener{
	
	PickerAdapter adapter;
	private double touchDownTime;
	
	
	private WheelColumn[] columns = null;
	private LinearLayout[] columnLayouts = null;
	
	private int columnCount = 0;
	/**
	 * Row height of column 0, used for every column's rows and for snapping.
	 */
	private int itemHeight = 0;
	
	/**
	 * Selected row per column, written by scrollColumnTo and read by WheelColumn on layout.
	 */
	int[] positions = null;
	
	private boolean scrolling=false;
	private int lastScrollY;
	
	private WheelColumn activeColumn=null;
	
	public WheelPicker(Rectangle rect) {
		super(rect);
	}

	// Builds one scrolling column per adapter column
	private void buildColumns() {
		try {
			view = new LinearLayout(AppContext.getActivity());
			((LinearLayout) view).setOrientation(LinearLayout.HORIZONTAL);
			
			columnCount = adapter.getColumnCount(this);
			itemHeight = adapter.getRowHeight(this, 0);
			
			
			columns = new WheelColumn[columnCount];
			columnLayouts=new LinearLayout[columnCount];
			
			for (int i = 0; i < columnCount; i++) {
				
				columns[i] = new WheelColumn(this, AppContext.getActivity());
				columns[i].setVerticalScrollBarEnabled(false);
				columns[i].setIndex(i);
				
				// Sets the column width
				columns[i].setLayoutParams(new LinearLayout.LayoutParams(adapter.getColumnWidth(this, i), 
						this.getBounds().getHeight()));
				columnLayouts[i]=new LinearLayout(AppContext.getActivity());
				columnLayouts[i].setOrientation(LinearLayout.VERTICAL);

				// Add top padding row
				TextView sp=new TextView(AppContext.getActivity());
				// Half the leftover height above and below lets the first and last rows reach the
				// middle slot. For example, a 150-high picker with 30-pixel rows gets 60 on each
				// side.
				sp.setHeight((this.getBounds().getHeight()-itemHeight)/2);
				columnLayouts[i].addView(sp);
				
				
				// Inserts the strings
				for (int j = 0, numRows = adapter.getRowCount(this, i); j < numRows; j++) {
					TextView t = new TextView(AppContext.getActivity());
					t.setText(adapter.getItemText(this, j, i));
					t.setHeight(itemHeight);
					t.setGravity(Gravity.CENTER);
					t.setTextColor(android.graphics.Color.BLACK);
					columnLayouts[i].addView(t);
				}

				// Add bottom padding row
				sp=new TextView(AppContext.getActivity());
				sp.setHeight((this.getBounds().getHeight()-itemHeight)/2);
				columnLayouts[i].addView(sp);
				
				columns[i].addView(columnLayouts[i]);

				columns[i].setOnTouchListener(this);
				// Add the column to the layout
				((LinearLayout) view).addView(columns[i]);
			}
			
			
		} catch (Exception e) {
			System.out.println("Exception");
			e.printStackTrace();
		}
	}

	public void scrollColumnTo(int row, final int column) {
		positions[column] = row;
		
		// The offset is row times the column's row height, which puts that row in the middle slot.
		int y=adapter.getRowHeight(this, column)*row;
		columns[column].scrollTo(0, y);
	}

	
	// Default event handlers

	public void onItemSelected(WheelPicker picker) {
	}


	/*
	 * Sets the adapter that the picker will use as a data source.
	 */

	public void setAdapter(PickerAdapter adapter) {
		
		this.adapter = adapter;
		positions = new int[this.adapter.getColumnCount(this)];
		
		buildColumns();
	}




	@Override
	public void onChanged(Object arg) {
		// Snaps the active column to the nearest row
		int y=activeColumn==null?0:activeColumn.getScrollY();
		
		// Rounds to the nearest row. With 30-pixel rows, y 44 leaves remainder 14 and stays row 1,
		// while y 46 leaves remainder 16 and becomes row 2.
		int r=y/itemHeight;
		if((y%itemHeight)>(itemHeight/2)){
			r++;
		}
		// Calls the onRowSelected() method of the adapter
		activeColumn.scrollTo(0, r*itemHeight);
		this.adapter.onRowSelected(WheelPicker.this, r , activeColumn.getIndex());
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		// 按下
			case MotionEvent.ACTION_DOWN:
				touchDownTime=System.currentTimeMillis();
				break;
			case MotionEvent.ACTION_UP:
				// Marks polling active and records the released column before starting the watcher
				// thread.
				scrolling=true;
				activeColumn=(WheelColumn)v;
				
				new Thread(this).start();
				
				// A press shorter than 100 ms also counts as a tap on the picker.
				if(System.currentTimeMillis()-touchDownTime<100.0d){
					onItemSelected(WheelPicker.this);
				}
				
				break;
		}
		return false;
	}

	@Override
	public void run() {
		while(scrolling){
			try {
				Thread.sleep(150);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			int y=activeColumn==null?0:activeColumn.getScrollY();
			// Two equal readings 150 ms apart mean scrolling has stopped, so the snap is handed to
			// EventPoster.
			if(lastScrollY==y){
				scrolling=false;
				EventPoster.postEvent(this, null);
			}else{
				lastScrollY=y;
			}
		}
		
	}


	
}
