/*
 * AbsoluteLayout that serves as a Component's view. It holds child components' content views at
 * their bounds and calls back into the owning component to draw. It also turns touch events into
 * TouchPoints for the component's press, release, move and cancel handlers. Component's
 * constructors create one for every component, and addChild places children through
 * attachComponent.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsoluteLayout;

import java.lang.reflect.Method;

/**
 * Container that dispatches touches to components
 */
class TouchLayout extends AbsoluteLayout implements View.OnTouchListener
{
	final Component component;
	private GestureDetector gestureDetector;
	private TouchPoints touchTracker;
    
	//------------------------------------------------------------------------
	// Construction
	//------------------------------------------------------------------------
	
    public TouchLayout(Component component,Context context)
    {
        super(context);
        this.component = component;
        
    	gestureDetector = null;
    	touchTracker = new TouchPoints ();
        
        // The layout is its own touch listener, so onTouch sees every event until
        // setFocusable(false) removes it.
        setOnTouchListener (this);
        setLongClickable (true);
    }

    //------------------------------------------------------------------------
	// Content View Management
	//------------------------------------------------------------------------

	/**
	 * Attach the content view of component to this view. It is 
	 * important to remove content from previous parent first
	 * @param component	Component to attach
	 */
	public void attachComponent (Component component)
	{
		if (component == null)
			return;
		
		View content = component.getContentView ();
		if (content != null)
		{
			// View  can be in only one parent
			AbsoluteLayout par = (AbsoluteLayout)(content.getParent());
			// The old parent must be an AbsoluteLayout, such as another TouchLayout, or the cast
			// above throws ClassCastException.
			if (par != null)
			{
				par.removeView (content);
			}
		}
		
		// Without bounds, the view gets default layout params; with bounds, it is placed at their
		// left and top with their width and height.
		if ( component.getBounds() == null)
		{
			addView (content);
		}
		else
		{
			addView (content, new AbsoluteLayout.LayoutParams (
				component.getBounds().getWidth(),
				component.getBounds().getHeight(),
				component.getBounds().getLeft(),
				component.getBounds().getTop()
			
			));
		}
	}
    
	//------------------------------------------------------------------------
	// UI Event Handlers
	//------------------------------------------------------------------------
	
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Component.draw returns at once while the component has no bounds.
        component.draw (canvas);
    }

	public boolean onTouch(View v, MotionEvent event)
	{
		synchronized (this)
		{
			try
			{
				// The tracker is reused and reset for each event, so it only ever holds the
				// current event's points.
				touchTracker.clear();
				
				// The single point is the first pointer's raw screen position.
				Point point = new Point ((int)event.getRawX(), (int)event.getRawY());
				TouchPoint touch = new TouchPoint();
				touch.setPosition (point);
				touchTracker.add (touch);
				
				// Actions that carry a pointer index, such as a second finger going down, match no
				// case and produce no callback.
				switch (event.getAction())
				{
					case MotionEvent.ACTION_DOWN:	
						component.onPress (touchTracker, null);
						break;
						
					case MotionEvent.ACTION_UP:
						component.onRelease (touchTracker, null);
						break;
						
					case MotionEvent.ACTION_MOVE:	
						
						try
						{
							 // The multi-pointer methods are looked up by reflection. If the
							 // lookup or a call fails, the trace is printed and the finally block
							 // still reports the single raw point.
							 Method getPointerCount = MotionEvent.class.getMethod("getPointerCount");
							 Method getX = MotionEvent.class.getMethod("getX", int.class);
							 Method getY = MotionEvent.class.getMethod("getY", int.class);
							 if (getPointerCount != null)
							 {
								 int pc = (Integer)getPointerCount.invoke (event);
								 // With two or more pointers, the raw point is replaced by one
								 // point per pointer from getX(i)/getY(i), which are relative to
								 // the view rather than raw screen positions.
								 if (pc > 1)
								 {
									 touchTracker.clear();
									 for (int i=0; i<pc; i++)
									 {
										int x = ((Float)getX.invoke(event, i)).intValue();
										int y = ((Float)getY.invoke(event, i)).intValue();
										
										TouchPoint t = new TouchPoint();
										t.setPosition (new Point (x,y));
										touchTracker.add (t);
									 }
								 }
							 }
						}
						catch (Throwable t)
						{
							t.printStackTrace();
						}
						finally
						{
							component.onMove (touchTracker, null);
						}
						
						break;
						
					case MotionEvent.ACTION_CANCEL:					
					case MotionEvent.ACTION_OUTSIDE:
						component.onCancel (touchTracker, null);
						break;			
				}
			}
			catch (Exception ne)
			{
				// Exceptions from any handler are printed and swallowed, so the event still
				// returns true.
				ne.printStackTrace();
			}
		}
		
		// Returning true consumes every touch, so the layout keeps receiving the rest of each
		// gesture.
		return true;
	}
	
	/**
	 * Only false has an effect here: it drops the touch listener and long-click. true changes
	 * nothing, and View's own focusable flag is never set here.
	 */
	public void setFocusable (boolean focusable)
	{
		// Remove touch listener
		if (!focusable)
		{
			this.setOnTouchListener (null);
			this.setLongClickable (false);
		}
	}
	
}
