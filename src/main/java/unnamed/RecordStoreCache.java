/*
 * Keeps four named record stores in a static array, opening each on first use and releasing them
 * in closeAll. Records are located by a leading key, which is a length byte followed by the key
 * bytes, the layout SettingsStore writes. saveRecord and loadRecord find the record id and then
 * overwrite, add or read the record. Failures are printed and become -1 or null.
 */
package unnamed;

public class RecordStoreCache
{

	/**
	 * A storeIndex argument is a position in this array.
	 */
	private static final String storeNames[] = {
		"rms_common", "rms_advertise", "rms_selfstocks", "rms_stockhistory"
	};
	public static final RecordStore[] stores =
		new RecordStore[storeNames.length];

	public RecordStoreCache()
	{

	}

	// Finds the record whose stored key matches; with a null key, the first record
	public static int findRecordId(int storeIndex, String key)
	{
		try
		{
			RecordStore recordstore = openStore(storeIndex);
			RecordEnumeration recordenumeration = recordstore.enumerateRecords(null, null, false);
			// An empty store gives -1 here.
			if (key == null)
				return !recordenumeration.hasMoreElements() ? -1 : recordenumeration.nextRecordId();
			do
			{
				if (!recordenumeration.hasMoreElements())
					break;
				int recordId = recordenumeration.nextRecordId();
				byte record[] = recordstore.getRecord(recordId);
				// This key match is case-sensitive, while SettingsStore.decodeValue compares
				// ignoring case.
				String storedKey = new String(record, 1, record[0]);
				if (key.equals(storedKey))
					return recordId;
			}
			while (true);
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
		}
		return -1;
	}

	private static RecordStore openStore(int storeIndex)
		throws RecordStoreException
	{
		RecordStore recordstore = stores[storeIndex];
		if (recordstore == null)
		{
			stores[storeIndex] = RecordStore.open(storeNames[storeIndex], true);
			recordstore = stores[storeIndex];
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
					// Clearing the slot makes the next openStore call reopen the store.
					stores[i] = null;
				}

		}
		catch (Exception exception)
		{
			exception.printStackTrace();
		}
	}

	public static void saveRecord(int storeIndex, String key, byte record[])
	{
		// A null key overwrites the store's first record, or adds one if the store is empty.
		int recordId = findRecordId(storeIndex, key);
		try
		{
			if (recordId < 0)
				openStore(storeIndex).addRecord(record, 0, record.length);
			else
				openStore(storeIndex).setRecord(recordId, record, 0, record.length);
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
		}
	}

	public static byte[] loadRecord(int storeIndex, String key)
	{
		int recordId = findRecordId(storeIndex, key);
		if (recordId < 0)
			return null;
		try
		{
			// The returned record still carries its key prefix.
			return openStore(storeIndex).getRecord(recordId);
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
		}
		return null;
	}
}
