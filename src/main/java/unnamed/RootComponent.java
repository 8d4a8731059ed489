package unnamed;

/**
 * Root component
 */
class RootComponent extends Component
{
	final Page navigator;
	
	RootComponent (Page n)
	{
		this.navigator = n;
	}
	
	/**
	 * Every value is reported to the navigator, including null or empty bounds that the base class
	 * rejects.
	 */
	@Override
	public void setBounds (Rectangle value)
	{
		super.setBounds (value);
		
		this.navigator.onBounds (value);
	}
	
	@Override
	protected void onShow ()
	{
		// Both onShow and onHide pass true.
		this.navigator.onShowChanged (true);
	}
	
	@Override
	protected void onHide ()
	{
		this.navigator.onHideChanged (true);
	}
}
