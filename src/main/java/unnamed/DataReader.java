/*
 * Reads typed values from a DataInputStream by filling exact-size arrays with readFully, so each
 * call either consumes its full width or throws at end of stream. DateUtil decodes ints, shorts
 * and doubles, and Util decodes strings as UTF-8. Bytes and booleans come straight from the
 * stream.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

public class DataReader
{
  private DataInputStream in;

  public DataReader(DataInputStream in)
  {
    this.in = in;
  }

  public byte readByte() throws IOException
  {
    return this.in.readByte();
  }

  public String readString(int len) throws IOException
  {
    byte[] strBuffer = new byte[len];
    this.in.readFully(strBuffer);
    return Util.decodeString(strBuffer, "UTF-8");
  }

  public int readInt() throws IOException
  {
    byte[] intBuf = new byte[4];
    this.in.readFully(intBuf);
    return DateUtil.readInt32(intBuf);
  }

  public byte[] readBytes(int len) throws IOException
  {
    byte[] buffer = new byte[len];
    this.in.readFully(buffer);
    return buffer;
  }

  public int readShort() throws IOException
  {
    byte[] shortBuf = new byte[2];
    this.in.readFully(shortBuf);
    return DateUtil.readInt16LE(shortBuf);
  }

  public double readDouble() throws IOException
  {
    byte[] doubleBuf = new byte[8];
    this.in.readFully(doubleBuf);
    return DateUtil.readDoubleLE(doubleBuf);
  }
  /**
   * Expects a four-byte length before the text; a negative length makes the array allocation in
   * readString throw.
   */
  public String readPrefixedString() throws IOException {
	int size = this.readInt();
	return readString(size);
  } 

  public void close() throws IOException
  {
    this.in.close();
  }

  public boolean readBoolean() throws IOException {
    return this.in.readBoolean();
  }

  public int available() throws IOException {
    return this.in.available();
  }
}
