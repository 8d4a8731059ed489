/*
 * Holds a reply header; the fields readHeader fills total headerSize bytes.
 */
package unnamed;

public class Header
{
  public static int headerSize = 10;
  public int version;
  public byte type;
  public boolean compressed;
  public boolean hasBody;
  public boolean encrypted;
  public int bodyLength;
}
