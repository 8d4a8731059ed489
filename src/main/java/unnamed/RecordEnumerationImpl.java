/*
 * Walks a snapshot of one record store's ids. rebuild loads the ids from the RecordStoreManager
 * singleton, drops those whose bytes fail the filter, and puts the cursor before the first id.
 * nextRecordId advances the cursor and hasMoreElements tests it. The snapshot changes only when
 * rebuild is called again.
 */
package unnamed;

public class RecordEnumerationImpl implements RecordEnumeration {

	private final RecordStore store;
	private final RecordFilter filter;
	private final RecordComparator comparator;
	private int[] recordIds;
	private int index;
	private boolean destroyed = false;
	private boolean keepUpdated;
	private RecordStoreManager manager;

	public RecordEnumerationImpl(RecordStore recordStore, RecordFilter recordFilter, RecordComparator recordComparator, boolean keepUpdated) {
		store = recordStore;
		filter = recordFilter;
		comparator = recordComparator;
		this.keepUpdated = keepUpdated;
		this.manager = RecordStoreManager.getInstance();
		rebuild();
	}

	private boolean isDestroyed() {
		return destroyed;
	}

	/**
	 * Marks rejected ids with -1 in place and counts them, then copies the survivors into a
	 * smaller array in their original order. For example, ids {1,2,3} with 2 rejected become
	 * {1,3}. A null filter keeps every id.
	 */
	private void applyFilter() {
		if (filter != null) {
			int total = recordIds.length;
			int matches = 0;
			for (int counter = 0; counter < total; ++counter) {
				int id = recordIds[counter];
				byte[] bytes = manager.getRecordBytes(store.getName(), id);
				if (!filter.matches(bytes)) {
					recordIds[counter] = -1;
					++matches;
				}
			}
			if (matches > 0) {
				int[] clean = new int[total - matches];
				int place = 0;
				for (int counter = 0; counter < total; ++counter) {
					int id = recordIds[counter];
					if (id != -1) {
						clean[place] = id;
						++place;
					}
				}
				recordIds = clean;
			}
		}
	}

	private void applyComparator() {
		if (comparator == null) {
			// comparator ordering is not applied
			return;
		}
	}

	@Override
	public int nextRecordId() throws RecordEnumerationException {
		if (isDestroyed()) {
			throw new IllegalStateException("This RecordEnumeration instance is destroyed.");
		}
		// index starts at -1, so the first call returns recordIds[0]; past the end it throws
		// without moving the cursor.
		int counter = index + 1;
		if (counter >= recordIds.length) {
			throw new RecordEnumerationException("No more records in this enumeration.");
		}
		index = counter;
		return recordIds[counter];
	}

	@Override
	public boolean hasMoreElements() {
		if (isDestroyed()) {
			throw new IllegalStateException("This RecordEnumeration instance is destroyed.");
		}
		// True while at least one id lies after the cursor; with three ids it is true for index
		// -1, 0 and 1.
		return index < recordIds.length - 1;
	}

	public void rebuild() {
		if (isDestroyed()) {
			throw new IllegalStateException("This RecordEnumeration instance is destroyed.");
		}
		// The cursor is reset before the new ids load, so after a rebuild the next call returns
		// the first id.
		resetIndex();
		recordIds = manager.getRecordIds(store.getName());
		applyFilter();
		applyComparator();
	}

	
	/**
	 * Rewinds to before the first id without reloading or refiltering.
	 */
	public void resetIndex() {
		if (isDestroyed()) {
			throw new IllegalStateException("This RecordEnumeration instance is destroyed.");
		}
		index = -1;
	}
}
