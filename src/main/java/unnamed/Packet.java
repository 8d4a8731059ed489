/*
 * Contract for a DataSourceHolder that can also supply its contents as a byte array.
 */
package unnamed;

public interface Packet
	extends DataSourceHolder
{
	public abstract byte[] getBytes();
}
