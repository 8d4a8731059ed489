/*
 * Static decoders for the feed's byte fields: unsigned varints, signed longs and ints, and
 * compressed codes. Every method reads only the low 7 bits of each byte, so the 0x80 end marker
 * never reaches the value.
 */
package unnamed;

/**
 * Reverses PacketCodec's encoders. Each input is one whole field, its last byte carrying 0x80.
 */
public class ByteDecoder
{

	/**
	 * Big-endian 7-bit groups, the inverse of encodeVarint. Example: {0x02, 0xAC} gives 300.
	 */
	public static int decodeVarInt(byte data[])
	{
		int result = 0;
		for (int i = 0; i < data.length; i++)
			result = result << 7 | data[i] & 0x7f;
		return result;
	}

	/**
	 * The signed form of encodeLong: 0x40 of the first group is the sign. Example: {0xFF} gives -1.
	 */
	public static long decodeLong(byte data[])
	{
		long result = 0L;
		for (int i = 0; i < data.length; i++)
			result = result << 7 | (long)(data[i] & 0x7f);
		// Sign extension applies only while the groups hold fewer than 64 bits; a field of ten or
		// more bytes keeps the value as read.
		if (data.length > 0 && data.length * 7 < 64 && (data[0] & 0x40) != 0)
			result -= 1L << data.length * 7;
		return result;
	}

	/**
	 * The signed form of encodeLong, for values that fit an int.
	 */
	public static int decodeInt(byte data[])
	{
		return (int)decodeLong(data);
	}

	/**
	 * The inverse of encodeCode. 0x80 starts plain text; 0xFF starts an exchange index and the code
	 * ("AUDUSD.FX"); any other first byte is the tag of a code range, followed by the offset from
	 * its minCode, which is written back with the range's digit count ("600000.SH").
	 */
	public static String decodeCompressedString(byte data[])
	{
		StringBuffer text = new StringBuffer();
		// An empty array throws ArrayIndexOutOfBoundsException here, because the tag byte is read
		// first.
		if (data[0] == -128)
		{
			for (int i = 1; i < data.length; i++)
				text.append((char)(data[i] & 0x7f));
		} else
		if (data[0] == -1)
		{
			for (int i = 2; i < data.length; i++)
				text.append((char)(data[i] & 0x7f));
			// data[1] is the exchange index passed to ExchangeTable.suffixOf, so the code text
			// starts at data[2].
			text.append(ExchangeTable.suffixOf(data[1]));
		} else
		{
			CodeRange range = ExchangeTable.codeRanges[data[0] & 0x7f];
			if (range == null)
				return "";
			byte offset[] = new byte[data.length - 1];
			System.arraycopy(data, 1, offset, 0, offset.length);
			text.append(decodeVarInt(offset) + range.minCode);
			// Left-pads with zeros to the range's digit count: offset 5 with minCode 100 and
			// codeLength 6 gives 000105, then the dot and the range's exchangeCode.
			while (text.length() < range.codeLength)
				text.insert(0, '0');
			text.append('.').append(range.exchangeCode);
		}
		return text.toString();
	}

	public static int toUnsigned(byte b)
	{
		return b & 0xff;
	}
}
