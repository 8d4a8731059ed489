/*
 * Stores where one touch is; TouchLayout fills in one of these for each point of an event.
 */
package unnamed;

/**
 * Touch point 
 */
public class TouchPoint
{
	private Point position;
	
	//------------------------------------------------------------------------
	// Commands
	//------------------------------------------------------------------------
	
	void setPosition (Point point)
	{
		this.position = point;
	}
}
