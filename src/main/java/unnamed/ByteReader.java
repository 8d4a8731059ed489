/*
 * Reads values in sequence from a byte array and moves position past each one. Numbers use a
 * stop-bit layout in which the first byte with its high bit set ends the value. Those bytes are
 * copied through the shared ByteBuffer and decoded by ByteDecoder. Strings are a varint length
 * followed by GBK bytes.
 */
package unnamed;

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
		// Copies from the cursor to the end without moving it; null data gives null.
		byte remaining[] = null;
		if (data != null)
		{
			remaining = new byte[data.length - position];
			System.arraycopy(data, position, remaining, 0, remaining.length);
		}
		return remaining;
	}

	public byte[] readBytes(int length)
	{
		buffer.reset();
		buffer.write(data, position, length);
		position += length;
		return buffer.toByteArray();
	}

	public int readInt()
	{
		int value = 0;
		// Looks at most six bytes ahead, clipped to the array end. If none of them has its high
		// bit set, the result is 0 and position stays put. Example: 0x05 0x81 ends at the second
		// byte and consumes two bytes.
		int last = Math.min(position + 5, data.length - 1);
		for (int k = position; k <= last; k++)
		{
			// A negative byte ends the value
			if (data[k] <= -1)
			{
				int length = k - position + 1;
				buffer.reset();
				buffer.write(data, position, length);
				value = ByteDecoder.decodeInt(buffer.toByteArray());
				position = k + 1;
				break;
			}
		}

		return value;
	}

	public int readCount()
	{
		return readVarInt();
	}

	public long readLong()
	{
		long value = 0L;
		// Same scan as readInt, but over up to ten bytes.
		int last = Math.min(position + 9, data.length - 1);
		for (int j = position; j <= last; j++)
		{
			if (data[j] <= -1)
			{
				int length = j - position + 1;
				buffer.reset();
				buffer.write(data, position, length);
				value = ByteDecoder.decodeLong(buffer.toByteArray());
				position = j + 1;
				break;
			}
		}

		return value;
	}

	public int readVarInt()
	{
		int value = 0;
		int last = Math.min(position + 5, data.length - 1);
		for (int k = position; k <= last; k++)
		{
			if (data[k] <= -1)
			{
				int length = k - position + 1;
				buffer.reset();
				buffer.write(data, position, length);
				value = ByteDecoder.decodeVarInt(buffer.toByteArray());
				position = k + 1;
				break;
			}
		}

		return value;
	}

	public String readString()
	{
		// A length of zero or less, or a decoding failure, returns an empty string. After a
		// failure, position sits just past the length.
		int length = readVarInt();
		if (length > 0)
			try
			{
				String s = Util.decodeString(data, position, length, "GBK");
				position = length + position;
				return s;
			}
			catch (Exception exception) { }
		return "";
	}

	public String readCompressedString()
	{
		String s = "";
		// The value must start with a high-bit byte; otherwise nothing is consumed. It then runs
		// through up to 15 clear bytes to the next high-bit byte, which is included. Longer runs
		// give an empty string and leave position in the middle of the value.
		if (data[position] > -1)
			return s;
		int start = position;
		int skipped = 0;
		for (position++; data[position] > -1;)
		{
			skipped++;
			position++;
			if (skipped > 15)
				return s;
		}

		int length = position - start + 1;
		buffer.reset();
		buffer.write(data, start, length);
		s = ByteDecoder.decodeCompressedString(buffer.toByteArray());
		position = start + length;
		return s;
	}

	public int readPackedDate()
	{
		// The two bytes form a big-endian 16-bit value. Bits 12-15 plus 8 give the ten-thousands,
		// bits 6-11 the hundreds and bits 0-5 the units. Example: 0x12 0x45 is 4677, which gives
		// 90000 + 900 + 5 = 90905.
		long packed = (ByteDecoder.toUnsigned(data[position]) << 8) + ByteDecoder.toUnsigned(data[position + 1]);
		position += 2;
		return (int)(packed & 63L) + ((int)(packed >> 12) + 8) * 10000 + (int)(packed >> 6 & 63L) * 100;
	}
}
