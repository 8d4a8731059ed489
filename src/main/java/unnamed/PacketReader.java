package unnamed;

import java.io.IOException;

public class PacketReader
{
	public PacketReader()
	{
	}

	public static double readDouble(DataReader mds, double result)
		throws IOException
	{
		result = mds.readDouble();
		return result;
	}

	/**
	 * An int length, then that many GBK bytes. A zero length gives "".
	 */
	public static String readString(DataReader mds, String type)
		throws IOException
	{
		String text = null;
		int i = mds.readInt();
		if (i == 0)
		{
			text = "";
		} else
		{
			byte temp[] = mds.readBytes(i);
			text = new String(temp, "GBK");
		}
		return text;
	}
}
