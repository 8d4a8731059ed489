/*
 * Static readers that pull fields from a ByteReader in wire order. Each method must read exactly
 * its message's fields in sequence, because a misread count shifts every field after it. Records,
 * record lists, sections, pages and series are all built from the same counts, compressed codes
 * and signed longs.
 */
package unnamed;

import java.util.Vector;

/**
 * Reads the feed's replies with ByteReader's primitives. A record is a code (compressed string),
 * a decimal count d, a sample count, then the samples as signed longs, each meaning value / 10^d.
 * A record list is a count followed by its records.
 */
public class MessageParser
{

	/**
	 * The frame length that starts each frame, a varint.
	 */
	public static int decodeLength(byte data[])
	{
		return ByteDecoder.decodeVarInt(data);
	}

	private static RecordInfo readRecord(ByteReader in)
	{
		RecordInfo record = new RecordInfo();
		record.title = in.readCompressedString();
		// The decimal count comes before the sample count; with d = 2, a sample of 12345 reads as
		// 123.45.
		float scale = (float)Math.pow(10, in.readCount());
		record.count = in.readCount();
		// Sized by the sample count, so an empty record has a zero-length array.
		record.samples = new float[record.count];
		for (int i = 0; i < record.count; i++)
			record.samples[i] = in.readLong() / scale;
		return record;
	}

	private static Vector readRecords(ByteReader in)
	{
		int count = in.readCount();
		Vector records = new Vector(count);
		for (int i = 0; i < count; i++)
			records.addElement(readRecord(in));
		return records;
	}

	/**
	 * Pushed quotes: a record list.
	 */
	public static Vector parseRecords(ByteReader in)
	{
		return readRecords(in);
	}

	/**
	 * The answer to a quote batch: a record list.
	 */
	public static Vector parseList(ByteReader in)
	{
		return readRecords(in);
	}

	/**
	 * The code (the name it was asked by), a mode, then a record list as its children.
	 */
	public static ItemInfo parseItemInfo(ByteReader in)
	{
		ItemInfo item = new ItemInfo();
		item.setName(in.readCompressedString());
		item.setMode(in.readCount());
		// The record list is appended to the item's children list.
		item.getChildren().addAll(readRecords(in));
		return item;
	}

	/**
	 * A count of sections, each a code (the name it was asked by), an entry count and the entries
	 * as strings.
	 */
	public static Vector parseSections(ByteReader in)
	{
		int count = in.readCount();
		Vector sections = new Vector(count);
		for (int i = 0; i < count; i++)
		{
			Section section = new Section();
			// The section code is compressed, but its entries are plain strings read with
			// readString.
			section.title = in.readCompressedString();
			int entries = in.readCount();
			section.items = new Vector(entries);
			for (int j = 0; j < entries; j++)
				section.items.addElement(in.readString());
			sections.addElement(section);
		}
		return sections;
	}

	/**
	 * A page of a list: the list's total, the index of the page's first entry, then the
	 * page's entries as a record list.
	 */
	public static NodeInfo parseQuote(ByteReader in)
	{
		NodeInfo page = new NodeInfo();
		// The total and firstIndex are read before the records; with firstIndex 20, a page of 10
		// records covers entries 20 to 29.
		page.total = in.readCount();
		page.firstIndex = in.readCount();
		page.items = readRecords(in);
		return page;
	}

	/**
	 * One code's series: the code, a decimal count d, a point count, then each point as a packed
	 * date (two bytes, see ByteReader.readPackedDate) and a signed long meaning value / 10^d. The
	 * dates go to ids, the values to samples.
	 */
	public static RecordInfo parseHistory(ByteReader in)
	{
		RecordInfo series = new RecordInfo();
		series.title = in.readCompressedString();
		float scale = (float)Math.pow(10, in.readCount());
		series.count = in.readCount();
		series.ids = new int[series.count];
		series.samples = new float[series.count];
		for (int i = 0; i < series.count; i++)
		{
			// Each point's date is read before its value, so ids[i] and samples[i] describe the
			// same point.
			series.ids[i] = in.readPackedDate();
			series.samples[i] = in.readLong() / scale;
		}
		return series;
	}
}
