package unnamed;

/**
 * Root component
 */
class RootComponent extends Component
{
	final Page page;
	
	RootComponent (Page n)
	{
		this.page = n;
	}
	
	/**
	 * Every value is reported to the page, including null or empty bounds that the base class
	 * rejects.
	 */
	@Override
	public void setBounds (Rectangle value)
	{
		super.setBounds (value);
		
		this.page.onBounds (value);
	}
	
	@Override
	protected void onShow ()
	{
		// Both onShow and onHide pass true.
		this.page.onShowChanged (true);
	}
	
	@Override
	protected void onHide ()
	{
		this.page.onHideChanged (true);
	}
}
