/*
 * Holds one screen's state: a root component made on first use, a title, a PageInfo menu model
 * made in the constructor, and an optional title bar. The empty hook methods are there for
 * subclasses to override.
 */
package unnamed;

/**
 * The center of UI. Navigation and UI events happen here
 */
public class Page
{
	private Component rootComponent;
	
	/**
	 * Title on the title bar
	 */
	private String title;
	
	private PageInfo menuModel;
	private PageHost titleBar;
	
	public Page ()
	{
		// menuModel is assigned only here, so getMenu never returns null.
		initMenu ();
	}
	
	private void initMenu ()
	{
		menuModel = new PageInfo ();
	}
	
	/**
	 * Event triggered on the bounds change
	 * @param bounds
	 */
	void onBounds (Rectangle bounds)
	{
		
	}
	
	public Component getRoot ()
	{
		// The root is created lazily on the first getRoot call, and onRootCreated runs once right
		// after.
		if (rootComponent == null)
		{
			createRoot ();
			onRootCreated ();
		}
		
		return rootComponent;
	}
	
	/**
	 * Calling createRoot directly replaces any existing root without running onRootCreated.
	 */
	public void createRoot ()
	{
		rootComponent = new RootComponent (this);
		// RootComponent forwards these bounds to onBounds.
		rootComponent.setBounds (ScreenInfo.getInstance ().getBounds ());
		rootComponent.setBackground (Color.getDefaultBackground ());
	}
	
	public void onRootCreated ()
	{
		
	}
	
	public void show (Component component)
	{
		// The first show creates the root.
		getRoot ().addChild (component);
	}
	
	public void setTitle (String value)
	{
		// The title is mirrored into the menu model and, when present, into the title bar's menu.
		if (menuModel != null)
		{
			menuModel.setTitle (value);
		}
		
		this.title = value;
		// The title bar gets the title only when both it and its navigation bar exist; otherwise
		// only the menu model and the field keep it.
		if ((this.titleBar != null) && (this.titleBar.getNavigationBar() != null))
		{
			this.titleBar.getNavigationBar().setTitle (value);
		}
	}
	
	//------------------------------------------------------------------------
	// Visibility Management
	//------------------------------------------------------------------------
	
	public void onShowChanged (boolean hidden)
	{
		
	}
	
	public void onHideChanged (boolean hidden)
	{
		
	}
	
	/**
	 * Invoked when focus changes
	 * @param focusLost	True to indicate focus lost
	 */
	public void onFocusChanged (boolean focusLost)
	{
		
	}
	
	public PageInfo getMenu ()
	{
		return menuModel;
	}
}
