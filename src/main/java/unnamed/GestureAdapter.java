package unnamed;

/**
 * Default gesture callbacks that do nothing. Taps return false, so they count as unhandled unless
 * a subclass overrides them.
 */
public class GestureAdapter
{
	/**
	 * Invoked when component receives single tap
	 * @param	component Component receiving tap
	 * @return	Boolean flag indicating success.
	 */
	public boolean onSingleTap (EditField component)
	{
		return false;
	}
	
	/**
	 * Invoked when component receives two consecutive taps
	 * @param	component Component receiving tap
	 * @return	Boolean flag indicating success.
	 */
	public boolean onDoubleTap (EditField component)
	{
		return false;
	}
	
	/**
	 * Invoked when a drag starts on the component
	 * @param	component Component being dragged
	 */
	public void onDragStart (EditField component)
	{
		
	}
	
	public void onDragEnd (EditField component)
	{
		
	}
}
