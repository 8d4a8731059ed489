/*
 * Lookup table loaded once, when the singleton is created, from the resource at dataPath. Each
 * line splits on "#" into a key and a field list, and the field list splits on "|"; get returns
 * the fields as a String, an int[] or a String[].
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

public class SidCatalog {

    private final String dataPath = "/res/drawable/sid";
    private final String recordSeparator = "#";
    private final String fieldSeparator = "|";
    private final String valueSeparator = ",";
    private Hashtable table = new Hashtable();

    private SidCatalog() {

        load(dataPath);
    }

    public static synchronized SidCatalog getInstance() {
        return instance;
    }

    private void load(String filePath) {
        Vector items = DateUtil.readSplitFile(filePath, recordSeparator);

        for (int i = 0; i < items.size(); i++) {

            // A line without a "#" has no element 1, so it throws and is reported with its index
            // and key instead of being stored.
            String key = (String) ((Vector) items.elementAt(i)).elementAt(0);
            try {
                Vector values = DateUtil.splitString((String) ((Vector) items.elementAt(i)).elementAt(1),
                        fieldSeparator);
                if (values != null) {
                    table.put(key, values);
                }

            } catch (Exception ex) {

                System.out.println(i + key);
            }
        }
    }

    // returns a String for a single value, else an int[] or String[]
    public Object get(String indexText) {

        // One field gives the String; otherwise, if the first field parses as a decimal int, every
        // field goes through parseIntOrHex (failures become 0), else a String[] is returned. A
        // first field of "0x10" therefore gives a String[].
        Object result = null;
        Vector items = (Vector) table.get(indexText);

        if (items == null || items.size() < 0) {
            return null;
        }

        int length = items.size();
        String first = (String) items.elementAt(0);
        result = first;

        if (length == 1) {
            return result;

        } else {

            try {
                Integer.parseInt(first);

                int[] values = new int[length];

                for (int i = 0; i < length; ++i) {
                    values[i] = DateUtil.parseIntOrHex((String) items.elementAt(i));
                }
                return values;

            } catch (Exception ce) {

                String[] values = new String[length];
                for (int i = 0; i < values.length; ++i) {
                    values[i] = (String) items.elementAt(i);
                }
                return values;
            }
        }
    }

    private static final SidCatalog instance = new SidCatalog();
}
