/*
 * Static helpers that read a double or a GBK string from a DataReader.
 */
package unnamed;

import java.io.IOException;

public class PacketReader
{
	public PacketReader()
	{
	}

	public static double readDouble(DataReader in, double result)
		throws IOException
	{
		return in.readDouble();
	}

	public static String readString(DataReader in, String type)
		throws IOException
	{
		String text = null;
		int length = in.readInt();
		// Strings are an int byte count followed by the bytes; a count of zero returns an empty
		// string without reading further.
		if (length == 0)
		{
			text = "";
		} else
		{
			byte bytes[] = in.readBytes(length);
			text = new String(bytes, "GBK");
		}
		return text;
	}
}
