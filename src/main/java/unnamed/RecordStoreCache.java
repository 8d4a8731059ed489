package unnamed;

/**
 * Opens each named store on first use and keeps it until closeAll. The index into storeNames is
 * the store id.
 */
public class RecordStoreCache
{

	private static final String storeNames[] = {
		"rms_common", "rms_advertise", "rms_selfstocks", "rms_stockhistory"
	};
	public static final RecordStore[] stores =
		new RecordStore[storeNames.length];

	public RecordStoreCache()
	{

	}

	// Finds the record whose stored key matches; with a null key, the first record
	public static int findRecordId(int storeIndex, String s)
	{
		try
		{
			RecordStore recordstore = openStore(storeIndex);
			RecordEnumeration recordenumeration = recordstore.enumerateRecords(null, null, false);
			if (s == null)
				return !recordenumeration.hasMoreElements() ? -1 : recordenumeration.nextRecordId();
			do
			{
				if (!recordenumeration.hasMoreElements())
					break;
				int i = recordenumeration.nextRecordId();
				byte record[] = recordstore.getRecord(i);
				// The key is read using the length byte that SettingsStore writes first.
				String key = new String(record, 1, record[0]);
				if (s.equals(key))
					return i;
			}
			while (true);
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
		}
		return -1;
	}

	private static RecordStore openStore(int i)
		throws RecordStoreException
	{
		RecordStore recordstore = stores[i];
		if (recordstore == null)
		{
			stores[i] = RecordStore.open(storeNames[i], true);
			recordstore = stores[i];
		}
		return recordstore;
	}

	public static void closeAll()
	{
		try
		{
			for (int i = 0; i < stores.length; i++)
				if (stores[i] != null)
				{
					stores[i].close();
					stores[i] = null;
				}

		}
		catch (Exception exception)
		{
			exception.printStackTrace();
		}
	}

	public static void saveRecord(int i, String s, byte record[])
	{
		// Overwrites the matching record in place, otherwise appends one. Failures are only
		// printed.
		int j = findRecordId(i, s);
		try
		{
			if (j < 0)
				openStore(i).addRecord(record, 0, record.length);
			else
				openStore(i).setRecord(j, record, 0, record.length);
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
		}
	}

	public static byte[] loadRecord(int i, String s)
	{
		int j = findRecordId(i, s);
		if (j < 0)
			return null;
		try
		{
			return openStore(i).getRecord(j);
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
		}
		return null;
	}
}
