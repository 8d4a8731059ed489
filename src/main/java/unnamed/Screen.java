/*
 * Top-level Component shown as the whole activity content; show installs its content view and then
 * registers the screen as the activity's controller.
 */
package unnamed;

/**
 * Basic class for screens
 */
public class Screen extends Component
{
	//------------------------------------------------------------------------
	// Construction
	//------------------------------------------------------------------------
	
	public Screen ()
	{
		
	}
	
	/**
	 * The implicit super() builds the view before setBounds runs, and bounds with zero width or
	 * height are ignored.
	 */
	public Screen (Rectangle bounds)
	{
		setBounds (bounds);
	}
	
	//------------------------------------------------------------------------
	// Implementation
	//------------------------------------------------------------------------
	
	public void show ()
	{
		// getContentView runs onCreateView on its first call, so a subclass builds its views
		// before they are shown.
		AppContext.getActivity().setContentView (getContentView());
		BaseActivity.getInstance().setController (this);
	}
}
