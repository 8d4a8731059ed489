/*
 * Stores typed settings as records, through RecordStoreCache, in the store chosen by getStoreId.
 * Each record is the key, as a length byte plus bytes, followed by the value. Strings are stored
 * as a four-byte length plus UTF-8, and booleans as one byte. Readers fetch the record by key,
 * strip and check the key, then decode; a missing value reads as null, 0 or false.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

public abstract class SettingsStore
{

	public SettingsStore()
	{
		// initialize runs before the subclass's field initializers and constructor body, so it
		// must not depend on them.
		initialize();
	}

	// Stored records start with a length-prefixed key followed by the value
	private byte[] decodeValue(String key, byte[] record)
	{
		try
		{
			byte value[] = new byte[1];
			ByteArrayInputStream input = new ByteArrayInputStream(record);
			input.read(value);
			// A negative length byte, from a key over 127 bytes, throws here; the exception is
			// caught and null is returned.
			byte keyBytes[] = new byte[value[0]];
			input.read(keyBytes);
			String storedKey = new String(keyBytes);
			if (!Util.equalsIgnoreCaseNullSafe(storedKey, key))
				return null;
			// The value is whatever follows the key; an empty value is reported as null, like a
			// missing one.
			value = new byte[record.length - keyBytes.length - 1];
			if (value.length > 0)
			{
				input.read(value);
				return value;
			}
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
		}
		return null;
	}

	private byte[] encodeKey(String key)
	{
		byte result[] = null;
		try
		{
			ByteArrayOutputStream output = new ByteArrayOutputStream();
			byte keyBytes[] = key.getBytes();
			byte lengthByte[] = new byte[1];
			// The key uses the platform default charset and a single length byte, matching how
			// RecordStoreCache reads keys back.
			lengthByte[0] = (byte)keyBytes.length;
			output.write(lengthByte);
			output.write(keyBytes);
			result = output.toByteArray();
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
		}
		return result;
	}

	public abstract int getStoreId();

	public void putString(String key, String text)
	{
		// Null text writes nothing, so any stored value remains.
		if (text == null)
			return;
		try
		{
			ByteArrayOutputStream output = new ByteArrayOutputStream();
			DataOutputStream dataOutput = new DataOutputStream(output);
			byte textBytes[] = text.getBytes("UTF-8");
			// DataOutputStream writes the length as four big-endian bytes, which getString reads
			// back with readInt.
			dataOutput.writeInt(textBytes.length);
			dataOutput.write(textBytes);
			byte value[] = output.toByteArray();
			putBytes(key, value);
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
		}
	}

	public void putBoolean(String key, boolean flag)
	{
		byte value[] = new byte[1];
		if (flag)
			value[0] = 1;
		else
			value[0] = 0;
		putBytes(key, value);
	}

	public void putBytes(String key, byte value[])
	{
		if (value == null)
			return;
		try
		{
			byte keyBytes[] = encodeKey(key);
			ByteArrayOutputStream output = new ByteArrayOutputStream();
			output.write(keyBytes, 0, keyBytes.length);
			output.write(value);
			byte record[] = output.toByteArray();
			RecordStoreCache.saveRecord(getStoreId(), key, record);
		}
		catch (Exception exception) { }
	}

	public byte[] getBytes(String key)
	{
		byte record[] = RecordStoreCache.loadRecord(getStoreId(), key);
		if (record == null)
			return null;
		else
			return decodeValue(key, record);
	}

	public String getString(String key)
	{
		String text = null;
		byte value[] = getBytes(key);
		if (value == null || value.length == 0)
			return null;
		try
		{
			DataInputStream dataInput = new DataInputStream(new ByteArrayInputStream(value));
			byte textBytes[] = new byte[dataInput.readInt()];
			dataInput.read(textBytes);
			text = Util.decodeString(textBytes, "UTF-8");
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
		}
		return text;
	}

	protected abstract void initialize();

	/**
	 * Passes the first four value bytes to DateUtil.readIntLE; a missing or empty value gives 0.
	 */
	public int getInt(String key)
	{
		int result = 0;
		byte value[] = getBytes(key);
		if (value == null || value.length == 0)
			return 0;
		try
		{
			ByteArrayInputStream input = new ByteArrayInputStream(value);
			byte intBytes[] = new byte[4];
			input.read(intBytes);
			result = DateUtil.readIntLE(intBytes);
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
		}
		return result;
	}

	public boolean getBoolean(String key)
	{
		byte value[] = getBytes(key);
		if (value == null || value.length == 0)
			return false;
		// Only a first byte of 1 is true; 0 from putBoolean(false), or any other byte, is false.
		if (value[0] == 1)
			return true;
		else
			return false;
	}
}
