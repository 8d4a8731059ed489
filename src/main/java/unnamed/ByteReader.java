package unnamed;

/**
 * Reads fields in PacketCodec's terminated 7-bit form, moving a cursor forward.
 */
public class ByteReader
{

	private byte data[];
	private int position;
	private ByteBuffer buffer;

	public ByteReader(byte[] bytes)
	{
		data = bytes;
		position = 0;
		buffer = new ByteBuffer();
	}

	public byte[] getRemaining()
	{
		byte remaining[] = null;
		if (data != null)
		{
			remaining = new byte[data.length - position];
			System.arraycopy(data, position, remaining, 0, remaining.length);
		}
		return remaining;
	}

	public byte[] readBytes(int i)
	{
		buffer.reset();
		buffer.write(data, position, i);
		position += i;
		return buffer.toByteArray();
	}

	public int readInt()
	{
		int i = 0;
		// Scans at most six bytes, clipped to the array end. If no terminator is found, it returns
		// 0 and the cursor stays put.
		int j = Math.min(position + 5, data.length - 1);
		for (int k = position; k <= j; k++)
		{
			// A negative byte ends the value
			if (data[k] <= -1)
			{
				int l = k - position + 1;
				buffer.reset();
				buffer.write(data, position, l);
				i = ByteDecoder.decodeInt(buffer.toByteArray());
				position = k + 1;
				break;
			}
		}

		return i;
	}

	public int readCount()
	{
		return readVarInt();
	}

	public long readLong()
	{
		long l = 0L;
		// Longs scan up to ten bytes, with the same no-terminator result.
		int i = Math.min(position + 9, data.length - 1);
		for (int j = position; j <= i; j++)
		{
			if (data[j] <= -1)
			{
				int k = j - position + 1;
				buffer.reset();
				buffer.write(data, position, k);
				l = ByteDecoder.decodeLong(buffer.toByteArray());
				position = j + 1;
				break;
			}
		}

		return l;
	}

	public int readVarInt()
	{
		int i = 0;
		int j = Math.min(position + 5, data.length - 1);
		for (int k = position; k <= j; k++)
		{
			if (data[k] <= -1)
			{
				int l = k - position + 1;
				buffer.reset();
				buffer.write(data, position, l);
				i = ByteDecoder.decodeVarInt(buffer.toByteArray());
				position = k + 1;
				break;
			}
		}

		return i;
	}

	public String readString()
	{
		// A zero length or a failed decode returns "" with the cursor just past the length.
		int i = readVarInt();
		if (i > 0)
			try
			{
				String s = Util.decodeString(data, position, i, "GBK");
				position = i + position;
				return s;
			}
			catch (Exception exception) { }
		return "";
	}

	public String readCompressedString()
	{
		String s = "";
		// Needs a flagged first byte and a terminator within 15 unflagged bytes. Otherwise it
		// returns "", possibly with the cursor moved.
		if (data[position] > -1)
			return s;
		int i = position;
		int j = 0;
		for (position++; data[position] > -1;)
		{
			j++;
			position++;
			if (j > 15)
				return s;
		}

		int k = position - i + 1;
		buffer.reset();
		buffer.write(data, i, k);
		s = ByteDecoder.decodeCompressedString(buffer.toByteArray());
		position = i + k;
		return s;
	}

	/**
	 * Two big-endian bytes split into 6-bit fields. Example: 0x10,0x41 gives 1 + 9*10000 + 1*100 =
	 * 90101.
	 */
	public int readPackedDate()
	{
		long l = (ByteDecoder.toUnsigned(data[position]) << 8) + ByteDecoder.toUnsigned(data[position + 1]);
		position += 2;
		return (int)(l & 63L) + ((int)(l >> 12) + 8) * 10000 + (int)(l >> 6 & 63L) * 100;
	}
}
