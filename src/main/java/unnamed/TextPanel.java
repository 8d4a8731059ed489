/*
 * Component that shows text in a TextView wrapped in a ScrollView. initialize replaces the view
 * made by the base constructor with the TextView, and getContentView hands out the scroll view
 * instead. Layout and attachment therefore place the scroll view, while text, color and style go
 * to the TextView. Background changes are ignored.
 */
package unnamed;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Show text
 */
public class TextPanel extends Component
{
	private ScrollView scrollView;
	private String text;
	
	//------------------------------------------------------------------------
	// Constructor
	//------------------------------------------------------------------------
	
	public TextPanel ()
	{
		// The base constructor has already run, so the TouchLayout it created is discarded here.
		initialize ();
	}
	
	public TextPanel (Rectangle bounds)
	{
		initialize ();
		// initialize must come before setBounds, because setBounds calls getContentView, which
		// uses scrollView.
		setBounds (bounds);
	}
	
	//------------------------------------------------------------------------
	// Implementation
	//------------------------------------------------------------------------
	
	private void initialize ()
	{
		scrollView = new ScrollView (AppContext.getActivity());
		scrollView.setLayoutParams (new LinearLayout.LayoutParams (LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
		scrollView.setScrollbarFadingEnabled (true);
		scrollView.setScrollBarStyle (ScrollView.SCROLLBARS_OUTSIDE_INSET);
		
		TextView textView = new TextView (AppContext.getActivity());
		textView.setGravity (Gravity.LEFT | Gravity.TOP);
		
		this.view = textView;
	}
	
	/**
	 * The casts here rely on view still being the TextView set in initialize.
	 */
	public void applyTextColor (Color color)
	{
		((TextView)view).setTextColor (color.getArgb());
	}
	
	public void applyTextStyle (FontStyle style)
	{
		((TextView)view).setTextSize (style.getSize());
		((TextView)view).setTypeface (style.getTypeface());
	}
	
	//------------------------------------------------------------------------
	// Commands
	//------------------------------------------------------------------------
	
	public void setText (String text)
	{
		this.text = text;
		
		// A ScrollView holds at most one child, so the text view is detached before it is added
		// again.
		scrollView.removeAllViews();
		
		((TextView)view).setText (this.text);
		
		scrollView.addView (view);
	}
	
	public void setBackground (Color color)
	{
		// NOTE: text panel does not change background color
		// turn it off
	}
	
	//------------------------------------------------------------------------
	// Rendering
	//------------------------------------------------------------------------
	
	View getContentView ()
	{
		// After clearing, the text view is added back as the only child on every call; unlike the
		// base method, this path never runs onCreateView.
		scrollView.removeAllViews();
		
		if (scrollView.getChildCount() == 0)
			scrollView.addView (view);	
		
		return scrollView;
	}
}
