/*
 * A mutable pair of rate and state, so a matrix cell can be updated in place with setRate and
 * setState instead of being replaced.
 */
package unnamed;

/**
 * One cell of the rate matrix: the rate and how it was obtained (0 derived, 1 quoted, 2 inverse).
 */
public class RateCell
{
	private float rate;
	private int state;

	public RateCell(float rate, int state)
	{
		this.rate = rate;
		this.state = state;
	}

	public float getRate()
	{
		return rate;
	}

	public void setRate(float rate)
	{
		this.rate = rate;
	}

	public int getState()
	{
		return state;
	}

	public void setState(int state)
	{
		this.state = state;
	}
}
