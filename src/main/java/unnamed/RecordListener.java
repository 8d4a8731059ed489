/*
 * Callbacks delivering records as a whole Vector or singly with an index.
 */
package unnamed;

import java.util.Vector;

public interface RecordListener extends Listener{
    public abstract void onRecords(Vector rows);
    public abstract boolean onRecord(Object record,int index);
}
