/*
 * Checks the settings store's record layout through AppSettings and RecordStoreCache, and
 * RecordStore's id numbering, enumeration and reopening. Each test builds MainActivity only as far
 * as create, for its context. It also closes every cached store first, so no test starts with
 * stores left open by another.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The rules the settings store rests on: SettingsStore's records and RecordStore's ids. */
@RunWith(RobolectricTestRunner.class)
public class RecordStoreTest {

	@Before
	public void context() {
		// the record stores need only the activity's context, not the started app
		Robolectric.buildActivity(MainActivity.class).create();
		RecordStoreCache.closeAll();
	}

	/** Records are a key-length byte, the key, then the value; keys match whole, values by type. */
	@Test
	public void recordLayoutAndKeyMatching() throws Exception {
		AppSettings s = AppSettings.getInstance();
		s.putString("au", "x");
		s.putBoolean("aux", true);
		s.putBytes("news_font", new byte[] { 18, 0, 0, 0 });
		// Writing au again replaces its record instead of adding one, so three keys still mean
		// three ids.
		s.putString("au", "yz");
		byte[] record = RecordStoreCache.loadRecord(0, "au");
		assertArrayEquals(new byte[] { 2, 'a', 'u', 0, 0, 0, 2, 'y', 'z' }, record);
		assertEquals(3, RecordStoreManager.getInstance().getRecordIds("rms_common").length);
		assertEquals("yz", s.getString("au"));
		assertTrue(s.getBoolean("aux"));
		assertFalse(s.getBoolean("au"));
		assertEquals(18, s.getInt("news_font"));
		// Keys match whole, so a finds nothing even though au starts with it; a missing int reads
		// as 0.
		assertNull(s.getString("a"));
		assertEquals(0, s.getInt("missing"));
		// A null string leaves the stored yz in place.
		s.putString("au", null);
		assertEquals("yz", s.getString("au"));
	}

	/** Ids start at 1 per store and keep growing; the enumeration gives them in order, filtered. */
	@Test
	public void recordIdsAndEnumeration() throws Exception {
		RecordStore a = RecordStore.open("a", true), b = RecordStore.open("b", true);
		// addRecord takes data, offset and length, so only the byte at offset 1 of {9, 1, 2} is
		// stored.
		assertEquals(1, a.addRecord(new byte[] { 9, 1, 2 }, 1, 1));
		assertEquals(2, a.addRecord(new byte[] { 2 }, 0, 1));
		assertEquals(1, b.addRecord(new byte[] { 3 }, 0, 1));
		a.setRecord(1, new byte[] { 4 }, 0, 1);
		assertArrayEquals(new byte[] { 4 }, a.getRecord(1));
		// Id 3 does not exist yet, so both get and set throw; open with false throws for a store
		// that was never created.
		assertThrows(() -> a.getRecord(3));
		assertThrows(() -> a.setRecord(3, new byte[1], 0, 1));
		assertThrows(() -> RecordStore.open("c", false));
		// The failed setRecord(3) does not use up id 3.
		assertEquals(3, a.addRecord(new byte[] { 5 }, 0, 1));

		RecordEnumeration all = a.enumerateRecords(null, null, false);
		assertEquals(1, all.nextRecordId());
		assertEquals(2, all.nextRecordId());
		assertEquals(3, all.nextRecordId());
		assertFalse(all.hasMoreElements());
		assertThrows(all::nextRecordId);
		// The filter sees each record's bytes: record 1 now holds 4 and record 2 holds 2, so only
		// record 3, holding 5, passes.
		RecordEnumeration odd = a.enumerateRecords(r -> r[0] % 2 == 1, null, false);
		assertEquals(3, odd.nextRecordId());
		assertFalse(odd.hasMoreElements());

		// closing the last open store closes the database; what it held is read again on reopening
		a.close();
		b.close();
		RecordStore again = RecordStore.open("a", false);
		assertArrayEquals(new byte[] { 5 }, again.getRecord(3));
		// Ids keep growing after reopening: the next one is 4, and no earlier id is reused.
		assertEquals(4, again.addRecord(new byte[] { 6 }, 0, 1));
	}

	private interface Call {
		void run() throws Exception;
	}

	/**
	 * Passes on any Exception from the call and fails with an AssertionError if none comes; Errors
	 * are not caught.
	 */
	private static void assertThrows(Call c) {
		try {
			c.run();
		} catch (Exception e) {
			return;
		}
		throw new AssertionError("no exception");
	}
}
