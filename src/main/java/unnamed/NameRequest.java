/*
 * Carries a name and count that MessageDispatcher.send encodes and uses as the keyed-listener key.
 */
package unnamed;

public class NameRequest implements Packet {

	private String name;
	private int count;
	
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
	
	
	@Override
	public DataSource getDataSource() {
		return null;
	}

}
