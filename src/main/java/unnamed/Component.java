package unnamed;

import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsoluteLayout;

/**
 * Basic class for screen elements
 */
public class Component extends TouchHandlerAdapter
{
	/**
	 * Stays null until setBounds accepts a non-empty rectangle. draw() skips all work while it is
	 * null.
	 */
	private Rectangle bounds;
	private Rectangle localBounds;
	private Color background;
	private boolean focusable;
	private int zOrder;
	protected int id;
	
	private Component parent;
	private boolean needsInit;
	private float opacity;
	private DrawContext drawState;
	
	// NOTE: needs to be protected or package-protected
	// so subclasses can use it
	protected View view;
	
	//------------------------------------------------------------------------
	// Construction
	//------------------------------------------------------------------------
	
	public Component ()
	{
		focusable = true;
		parent = null;
		opacity = -1;
		drawState = new DrawContext ();
		
		onClear ();
	}
	
	public Component (Rectangle bounds)
	{
		focusable = true;
		parent = null;
		opacity = -1;
		drawState = new DrawContext ();
		
		onClear ();
		setBounds (bounds);		
	}
	
	public void onCreateView ()
	{
		
	}
	
	//------------------------------------------------------------------------
	// Implementation
	//------------------------------------------------------------------------
	
	private void onClear ()
	{
		// Each component starts with its own TouchLayout as `view`. Subclasses such as TextPanel
		// replace it after this runs.
		view = new TouchLayout (this, AppContext.getActivity());
		// By default the view is transparent
		view.setBackgroundColor (android.graphics.Color.TRANSPARENT);
		// This actually tells view to request init on first show
		needsInit = true;
	}
	
	public void onLayout (Rectangle clip)
	{
		
	}
	
	void draw (Canvas canvas)
	{
		// Nothing is laid out until valid bounds have been set.
		if (bounds == null)
			return;
		
		// The canvas is held by drawState only while onLayout runs. It is cleared afterwards, so
		// no canvas outlives this call.
		drawState.setCanvas (canvas);		
		DrawStack.push (drawState);
		// Layout gets local coordinates. For example, bounds 200 wide and 100 high at (40, 10)
		// give a rectangle of the same size at the origin.
		onLayout (localBounds);
		DrawStack.pop ()	;
		
		drawState.setCanvas (null);
	}

	//------------------------------------------------------------------------
	// Commands
	//------------------------------------------------------------------------
	
	public void addChild (Component child)
	{
		// Views are attached only when this component's view is a TouchLayout. The parent link is
		// set either way.
		if (view instanceof TouchLayout)
		{
			// The child's onShow runs before its view is attached.
			child.onShow ();
			
			// By default, make lists opaque so they can be seen
			if ((background != null) && (child instanceof SortableList))
			{
				// Applies only when this component has a background set through setBackground.
				child.view.setBackgroundColor (android.graphics.Color.WHITE);
			}
			
			((TouchLayout)view).attachComponent (child);
		}
		
		child.setParent (this);
	}
	
	public void setFocusable (boolean focusable)
	{
		this.focusable = focusable;
		
		// NOTE: can be set two ways
		view.setFocusable (focusable);
		// Touch-mode focusability is switched on here but never switched off.
		if (focusable == true)
			view.setFocusableInTouchMode (focusable);
	}
	
	/**
	 * A null rectangle, or one with zero width or height, is ignored and the previous bounds are
	 * kept. Negative sizes are not rejected.
	 */
	public void setBounds (Rectangle bounds)	
	{
		// NOTE: Skip if bounds are invalid
		// that's OK. Bounds can be set again at any time
		if (bounds == null)
		{
			return;
		}
		else if (bounds.getWidth() == 0)
		{
			
			return;
		}
		else if (bounds.getHeight () == 0)
		{
			
			return;
		}
		
		this.bounds = bounds;
		
		// Same size as bounds, placed at the origin.
		localBounds = new Rectangle (0, 0, bounds.getWidth(), bounds.getHeight());
		
		// Check if view has an absolute layout parent. If the view is
		// already its child, change position and size. 
		// Else, add it with new layout params
		ViewParent parent = this.getContentView().getParent();
		if (parent != null)
		{
			// Only an AbsoluteLayout parent is repositioned. With no parent, the stored bounds are
			// used later by TouchLayout.attachComponent.
			if (parent instanceof AbsoluteLayout)
			{
				AbsoluteLayout container = (AbsoluteLayout)parent;
				int index = container.indexOfChild (this.getContentView());
				if (index >= 0)
				{
					// Changed existing view
					this.getContentView().setLayoutParams (
							new AbsoluteLayout.LayoutParams (
									this.bounds.getWidth(),
									this.bounds.getHeight(),
									this.bounds.getLeft(),
									this.bounds.getTop()
							)
					);
				}
				else
				{
					container.addView (this.getContentView(),
							new AbsoluteLayout.LayoutParams (
									this.bounds.getWidth(),
									this.bounds.getHeight(),
									this.bounds.getLeft(),
									this.bounds.getTop()
							)
					);
				}
			}
		}
	}
	
	public void setBackground (Color color)
	{
		// Kept so addChild can check whether a background was set.
		this.background = color;
		
		view.setBackgroundColor (color.getArgb());
	}
	

	
	public void setParent (Component panel)
	{
		this.parent = panel;
	}
	
	//------------------------------------------------------------------------
	// Lifecycle Callbacks
	//------------------------------------------------------------------------
	
	void onHide ()
	{
		
	}
	
	void onShow ()
	{
		
	}

	//------------------------------------------------------------------------
	// Accessors
	//------------------------------------------------------------------------
	
	View getContentView()
	{		
		// onCreateView runs once, on the first request for the content view.
		if (this.needsInit == true)
		{
			onCreateView ();
			this.needsInit = false;
		}
		return view;
	}
	
	public int getZOrder ()
	{
		return zOrder;
	}

	public int getId ()
	{
		return id;
	}

	public Rectangle getBounds ()
	{
		return bounds;
	}
	
	public Rectangle getLocalBounds ()
	{
		return localBounds;
	}
	
	public boolean isFocusable ()
	{
		return this.focusable;
	}
	
	//------------------------------------------------------------------------
	// Lifecycle Callbacks
	//------------------------------------------------------------------------	

	public void invalidate ()
	{
		// postInvalidate may be called from threads other than the UI thread.
		view.postInvalidate ();
	}
	
	/**
	 * Remove this panel from parent view
	 */
	public void removeFromParent ()
	{
		// onHide runs only if the view is actually attached.
		if (view.getParent() != null)
		{
			onHide ();
			
			((ViewGroup)view.getParent()).removeView (view);
		}
	}

	public void setHidden (boolean status)
	{
		// INVISIBLE keeps the view's layout space, unlike GONE.
		if (status == true)
			this.view.setVisibility (View.INVISIBLE);
		else
			this.view.setVisibility (View.VISIBLE);
	}
	
	public void setZOrder (int zOrder)
	{
		this.zOrder = zOrder;
	}
}
