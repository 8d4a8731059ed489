/*
 * A Packet holding a name, a count and a kind behind getters; getBytes and getDataSource both
 * return null.
 */
package unnamed;

/**
 * A request for a code's entries of one kind, up to a count.
 */
public class KindRequest implements Packet {

	private String name;
	private int count;
	private int kind;
	
	@Override
	public byte[] getBytes() {
		return null;
	}
	
	public String getName () {
		return name;
	}
	public int getCount () {
		return count;
	}
	public int getKind () {
		return kind;
	}
	
	@Override
	public DataSource getDataSource() {
		return null;
	}

}
