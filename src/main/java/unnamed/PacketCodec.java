/*
 * Builds outgoing request frames as byte arrays. Integers are written as stop-bit varints: seven
 * data bits per byte, with the high bit set only on the last byte. Text is a varint byte count
 * plus GBK bytes, and instrument codes go through encodeCode. Each request method writes its
 * opcode and fields into a fresh ByteBuffer and passes it to wrapPacket, which appends a checksum
 * byte and prefixes the body length.
 */
package unnamed;

import java.io.UnsupportedEncodingException;

public class PacketCodec
{
	
	/**
	 * Writes the value count and values, then the code count and codes, then a mask section. The
	 * mask section holds its byte length, ceil(values/8), followed by one run of 0xFF bytes per
	 * code. If either array is null, the section is a single zero. Example: 10 values and 3 codes
	 * give a length of 2 and six 0xFF bytes.
	 */
	private static void writeIntsAndStrings(String codes[], int values[], ByteBuffer buffer)
	{
		if (values == null)
			buffer.write(encodeVarint(0));
		else
		{
			buffer.write(encodeVarint(values.length));
			for (int i = 0; i < values.length; i++)
			{
				byte encodedValue[] = encodeVarint(values[i]);
				buffer.write(encodedValue);
			}

		}
		if (codes == null)
			buffer.write(encodeVarint(0));
		else
		{
			buffer.write(encodeVarint(codes.length));
			for (int k = 0; k < codes.length; k++)
			{
				byte encodedCode[] = encodeCode(codes[k]);
				if (encodedCode != null)
					buffer.write(encodedCode);
			}

		}
		if (values != null && codes != null)
		{
			int l;
			// Rounds up so each value has a bit: 8 values need 1 byte, 9 need 2.
			if (values.length % 8 == 0)
				l = values.length / 8;
			else
				l = values.length / 8 + 1;
			byte encodedLength[] = encodeVarint(l);
			buffer.write(encodedLength);
			for (int k = 0; k < codes.length; k++)
			{
				byte mask[] = new byte[l];
				for (int j = 0; j < mask.length; j++)
					mask[j] = -1;

				if (mask.length > 0)
					buffer.write(mask, 0, mask.length);
			}

		} else
		{
			byte encodedZero[] = encodeVarint(0);
			buffer.write(encodedZero);
		}
	}
	

	/**
	 * Chooses one to five bytes by magnitude and writes seven-bit groups most significant first,
	 * setting the high bit only on the last byte. Example: 300 becomes 0x02 0xAC. Negative input
	 * takes the one-byte branch and keeps only its low seven bits.
	 */
	public static byte[] encodeVarint(int i)
	{
		byte result[];
		int j;
		if (i < 128)
			j = 1;
		else
		if (i < 0x4000)
			j = 2;
		else
		if (i < 0x200000)
			j = 3;
		else
		if (i < 0x10000000)
			j = 4;
		else
			j = 5;
		result = new byte[j];
		for (int k = 0; k < j - 1; k++)
			result[k] = (byte)(i >> 7 * (j - k - 1) & 0x7f);

		result[j - 1] = (byte)((i & 0x7f) | 0x80);
		return result;
	}

	/**
	 * Writes the tag with its high bit set, then i in one to four seven-bit groups with the last
	 * one flagged; negative i gives null. Example: i 5 with tag 3 gives 0x83 0x85. Values of
	 * 0x200000 and above get four groups, so only their low 28 bits survive.
	 */
	public static byte[] encodeTagged(int i, int tag)
	{
		if (i < 0)
			return null;
		int l;
		if (i < 128)
			l = 1;
		else
		if (i < 0x4000)
			l = 2;
		else
		if (i < 0x200000)
			l = 3;
		else
			l = 4;
		byte result[] = new byte[l + 1];
		result[0] = (byte)(tag | 0x80);
		for (int k = 1; k <= l - 1; k++)
			result[k] = (byte)(i >> 7 * (l - k) & 0x7f);

		result[l] = (byte)((i & 0x7f) | 0x80);
		return result;
	}

	/**
	 * Order is ACCOUNT_STATUS, first, second, value count, the values, then the text.
	 */
	public static byte[] encodeIntArrayRequest(int first, int second, int values[], String text)
	{
		ByteBuffer bytebuffer = new ByteBuffer();
		byte type = Opcodes.ACCOUNT_STATUS;
		byte typeBytes[] = encodeVarint(type);
		bytebuffer.write(typeBytes);
		byte firstBytes[] = encodeVarint(first);
		bytebuffer.write(firstBytes);
		byte secondBytes[] = encodeVarint(second);
		bytebuffer.write(secondBytes);
		// values must be non-null; its length is written before the values.
		byte countBytes[] = encodeVarint(values.length);
		bytebuffer.write(countBytes);
		for (int i = 0; i < values.length; i++)
		{
			byte valueBytes[] = encodeVarint(values[i]);
			bytebuffer.write(valueBytes);
		}

		byte textBytes[] = encodeString(text);
		bytebuffer.write(textBytes);
		return wrapPacket(bytebuffer);
	}

	/**
	 * Signed stop-bit form. The byte count is the smallest that holds the value in 7×n bits of
	 * two's complement, so bit 6 of the first byte acts as the sign. Example: -1 is the single
	 * byte 0xFF, while 100 needs 0x00 0xE4 because it does not fit in signed 7 bits. At most seven
	 * bytes are written, which keeps the low 49 bits.
	 */
	public static byte[] encodeLong(long l)
	{
		byte result[];
		int j;
		if (l < 0L)
		{
			if (l >= -64L)
				j = 1;
			else
			if (l >= -8192L)
				j = 2;
			else
			if (l >= -1048576L)
				j = 3;
			else
			if (l >= -134217728L)
				j = 4;
			else
			if (l >= -17179869184L)
				j = 5;
			else
			if (l >= -2199023255552L)
				j = 6;
			else
				j = 7;
		} else
		if (l < 64L)
			j = 1;
		else
		if (l < 8192L)
			j = 2;
		else
		if (l < 0x100000L)
			j = 3;
		else
		if (l < 0x8000000L)
			j = 4;
		else
		if (l < 0x400000000L)
			j = 5;
		else
		if (l < 0x20000000000L)
			j = 6;
		else
			j = 7;
		result = new byte[j];
		for (int k = 0; k < j - 1; k++)
			result[k] = (byte)(l >> 7 * (j - k - 1) & 0x7fL);

		result[j - 1] = (byte)((l & 0x7fL) | 0x80L);
		return result;
	}
	
	/**
	 * Appends the checksum to the caller's buffer. It then copies that buffer behind a varint of
	 * its size minus one, which is the body length without the checksum. Example: a 3-byte body
	 * becomes 0x83, the three bytes, then the checksum.
	 */
	public static byte[] wrapPacket(ByteBuffer buffer)
	{
		byte body[] = buffer.toByteArray();
		byte checksum[] = checksumByte(body);
		buffer.write(checksum);
		ByteBuffer bytebuffer = new ByteBuffer();
		byte bytes[] = encodeVarint(buffer.size() - 1);
		bytebuffer.write(bytes);
		bytes = buffer.toByteArray();
		bytebuffer.write(bytes);
		return bytebuffer.toByteArray();
	}

	/**
	 * A varint byte count followed by the GBK bytes. The single byte 0x80 matches what the general
	 * path gives for zero bytes, since encodeVarint(0) is 0x80.
	 */
	public static byte[] encodeString(String text)
	{
		int i;
		byte lengthBytes[];
		int j;
		if (text == "")
		{
			byte empty[] = new byte[1];
			empty[0] = (byte)0x80;
			return empty;
		}
		byte textBytes[] = new byte[0];
		try
		{
			textBytes = Util.getBytes(text, "GBK");
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
		// If encoding failed, textBytes stays empty and the result is the zero-length form 0x80.
		i = textBytes.length;
		lengthBytes = encodeVarint(i);
		j = lengthBytes.length;
		i += j;
		byte result[] = new byte[i];
		for (int k = 0; k < j; k++)
			result[k] = lengthBytes[k];

		for (int l = 0; l < textBytes.length; l++)
			result[l + j] = textBytes[l];

		return result;
	}

	/**
	 * ITEM_INFO, a count of 1, the value, then one code. The value goes before the code. A code that
	 * encodes to null gives null.
	 */
	public static byte[] encodeStringRequest(String code, int value)
	{
		ByteBuffer bytebuffer = new ByteBuffer();
		byte type = Opcodes.ITEM_INFO;
		byte typeBytes[] = encodeVarint(type);
		bytebuffer.write(typeBytes);
		byte countBytes[] = encodeVarint(1);
		bytebuffer.write(countBytes);
		byte valueBytes[] = encodeVarint(value);
		bytebuffer.write(valueBytes);
		byte codeBytes[] = encodeCode(code);
		if (codeBytes == null)
			return null;
		bytebuffer.write(codeBytes);
		return wrapPacket(bytebuffer);
	}

	/**
	 * SECTION_LIST, a count of 1, one code, then the two values. A code that encodes to null gives null.
	 */
	public static byte[] encodeStringIntRequest(String code, int first, int second)
	{
		ByteBuffer bytebuffer = new ByteBuffer();
		byte type = Opcodes.SECTION_LIST;
		byte typeBytes[] = encodeVarint(type);
		bytebuffer.write(typeBytes);
		byte countBytes[] = encodeVarint(1);
		bytebuffer.write(countBytes);
		byte codeBytes[] = encodeCode(code);
		if (codeBytes == null)
			return null;
		bytebuffer.write(codeBytes);
		byte firstBytes[] = encodeVarint(first);
		bytebuffer.write(firstBytes);
		byte secondBytes[] = encodeVarint(second);
		bytebuffer.write(secondBytes);
		return wrapPacket(bytebuffer);
	}

	/**
	 * QUOTES, fifth, a count of 1, sub-opcode CODE_V in signed form, the text, then first to
	 * fourth.
	 */
	public static byte[] encodeFiveIntRequest(String text, int first, int second, int third, int fourth, int fifth)
	{
		ByteBuffer bytebuffer = new ByteBuffer();
		byte type = Opcodes.QUOTES;
		byte encoded[] = encodeVarint(type);
		bytebuffer.write(encoded);
		encoded = encodeVarint(fifth);
		bytebuffer.write(encoded);
		encoded = encodeVarint(1);
		bytebuffer.write(encoded);
		type = Opcodes.CODE_V;
		// CODE_V is 0, so encodeLong writes the single byte 0x80.
		encoded = encodeLong(type);
		bytebuffer.write(encoded);
		encoded = encodeString(text);
		bytebuffer.write(encoded);
		encoded = encodeVarint(first);
		bytebuffer.write(encoded);
		encoded = encodeVarint(second);
		bytebuffer.write(encoded);
		encoded = encodeVarint(third);
		bytebuffer.write(encoded);
		encoded = encodeVarint(fourth);
		bytebuffer.write(encoded);
		return wrapPacket(bytebuffer);
	}

	/**
	 * Looks up market in ExchangeTable.exchanges, ignoring case. On a match it writes 0xFF, then
	 * the exchange index masked to seven bits, then the code's characters as seven-bit bytes with
	 * the high bit set on the last. Example: code ABC at index 2 gives FF 02 41 42 C3. code must
	 * be non-empty. With no match, it falls back to the text code.market.
	 */
	public static byte[] encodeStockCode(String code, String market)
	{
		int i = 0;
		do
		{
			if (i > ExchangeTable.exchanges.length - 1)
				break;
			if (Util.equalsIgnoreCaseNullSafe(market, ExchangeTable.exchanges[i].code))
			{
				int j = code.length() + 2;
				byte result[] = new byte[j];
				result[0] = -1;
				byte exchangeIndex = (byte)i;
				exchangeIndex &= 0x7f;
				result[1] = exchangeIndex;
				for (int k = 0; k < j - 3; k++)
					result[k + 2] = (byte)(code.charAt(k) & 0x7f);

				result[j - 1] = (byte)(code.charAt(j - 3) | 0x80);
				return result;
			}
			i++;
		} while (true);
		return encodeFallbackString(code + "." + market);
	}

	/**
	 * QUOTES, fifth, a count of 1, CODE_W, text, first, second, name, the code list, third,
	 * fourth. A code that encodes to null gives null.
	 */
	public static byte[] encodeStockListRequest(String text, String name, int first, int second, int third, int fourth, String codes[], int fifth)
	{
		ByteBuffer bytebuffer = new ByteBuffer();
		byte type = Opcodes.QUOTES;
		byte encoded[] = encodeVarint(type);
		bytebuffer.write(encoded);
		encoded = encodeVarint(fifth);
		bytebuffer.write(encoded);
		encoded = encodeVarint(1);
		bytebuffer.write(encoded);
		type = Opcodes.CODE_W;
		// CODE_W is 3, which encodeLong writes as 0x83.
		encoded = encodeLong(type);
		bytebuffer.write(encoded);
		encoded = encodeString(text);
		bytebuffer.write(encoded);
		encoded = encodeVarint(first);
		bytebuffer.write(encoded);
		encoded = encodeVarint(second);
		bytebuffer.write(encoded);
		encoded = encodeString(name);
		bytebuffer.write(encoded);
		// codes must be non-null. Returning null happens before wrapPacket, so no partial frame is
		// produced.
		encoded = encodeVarint(codes.length);
		bytebuffer.write(encoded);
		for (int i = 0; i < codes.length; i++)
		{
			encoded = encodeCode(codes[i]);
			if (encoded == null)
				return null;
			bytebuffer.write(encoded);
		}

		encoded = encodeVarint(third);
		bytebuffer.write(encoded);
		encoded = encodeVarint(fourth);
		bytebuffer.write(encoded);
		return wrapPacket(bytebuffer);
	}

	/**
	 * Adds all bytes into a wrapping signed byte sum, then forces the high bit so the checksum
	 * ends like a stop-bit byte. Only the low seven bits of the sum survive. Example: 0x01 0x02
	 * gives 0x83.
	 */
	public static byte[] checksumByte(byte data[])
	{
		byte value = 0;
		byte sum = 0;
		byte bytes[] = data;
		int i = bytes.length;
		for (int j = 0; j < i; j++)
		{
			value = bytes[j];
			sum += value;
			sum %= 256;
		}

		value = sum;
		value |= 0x80;
		byte result[] = new byte[1];
		result[0] = value;
		return result;
	}

	public static byte[] encodeStringListsRequest(String codes[], String otherCodes[], int values[])
	{
		ByteBuffer buffer = new ByteBuffer();
		byte type = Opcodes.LIST;
		byte typeBytes[] = encodeVarint(type);
		buffer.write(typeBytes);
		writeIntsAndStrings(codes, values, buffer);
		// Both groups share the same values array, so the values and mask lengths are written
		// twice.
		writeIntsAndStrings(otherCodes, values, buffer);
		return wrapPacket(buffer);
	}

	public static byte[] encodeCode(String code)
	{
		if(code==null)return null;
		try
		{
			int dot = code.indexOf('.');
			// Null, a code without a dot, or one starting with a dot yields null, and the request
			// builders then return null.
			if (dot <= 0)
				return null;
			String prefix = code.substring(0, dot).toUpperCase();
			String market = code.substring(dot + 1).toUpperCase();
			int len = prefix.length();
			int number = -1;
			try
			{
				// A prefix that parses to -1 is treated the same as a non-numeric one.
				number = Integer.parseInt(prefix);
			}
			catch (Exception exception)
			{
			}
			// Non-numeric codes are encoded by exchange name
			if (number == -1)
				return encodeStockCode(prefix, market);
			// Numeric prefixes search codeRanges 1 to 127 for an entry whose exchange matches the
			// market and whose min/max range holds the number. The match sends the offset from
			// minCode, tagged with exchangeId. Example: min 600000 and number 600036 send offset
			// 36, whose last byte is 0xA4. For IB the prefix length must also equal codeLength, so
			// leading zeros count; a mismatch keeps searching.
			for (int k = 1; k <= 127; k++)
			{
				if (ExchangeTable.codeRanges[k] == null || !Util.equalsIgnoreCaseNullSafe(ExchangeTable.codeRanges[k].exchangeCode, market) || number < ExchangeTable.codeRanges[k].minCode || number > ExchangeTable.codeRanges[k].maxCode)
					continue;
				if (Util.equalsIgnoreCaseNullSafe("IB", market))
				{
					if(len==ExchangeTable.codeRanges[k].codeLength)
					{
						byte tag = ExchangeTable.codeRanges[k].exchangeId;
						return encodeTagged(number - ExchangeTable.codeRanges[k].minCode, tag);
					}
				} else
				{
					byte tag = ExchangeTable.codeRanges[k].exchangeId;
					return encodeTagged(number - ExchangeTable.codeRanges[k].minCode, tag);
				}
			}

		}
		catch (Exception exception)
		{
		}
		// Reached when no range matches or any step throws. The fallback uses the code as given,
		// without upper-casing.
		return encodeFallbackString(code);
	}

	/**
	 * Writes 0x80, then each character's low seven bits, setting the high bit on the last.
	 * Example: A.B gives 80 41 2E C2. text must be non-empty.
	 */
	public static byte[] encodeFallbackString(String text)
	{
		int i = text.length() + 1;
		byte result[] = new byte[i];
		result[0] = -128;
		for (int j = 0; j < i - 2; j++)
			result[j + 1] = (byte)(text.charAt(j) & 0x7f);

		result[i - 1] = (byte)(text.charAt(i - 2) | 0x80);
		return result;
	}
}
