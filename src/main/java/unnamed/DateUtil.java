/*
 * Date and time arithmetic on packed integers (dates as yyyyMMdd, times as HHmmss), little-endian
 * byte decoding, string splitting, and reading of text resources line by line. addDays turns a
 * date into a day-of-year count with sumMonthDays, shifts it, moves across year boundaries with
 * daysInYear, and rebuilds the date with dateFromDayCount. readSplitFile chains
 * readBytesFromResource, readTextResource, readLines and splitString to turn a resource into a
 * Vector of token Vectors. The two static tables, dayCodes and timeCodes, are filled through
 * putDayType and putTimeCode and are read by lookupDayType and getTimeCode.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

public class DateUtil {

    /**
     * Gives the power of ten for a digit position: index 0 gives 1, 2 to 7 give 10^index, and
     * index 1 and any other value fall through to the default of 10.
     */
    public static int placeValue(int index) {

        switch (index) {

            case 0:
                return 1;

            case 2:
                return 100;

            case 3:
                return 1000;

            case 4:
                return 10000;

            case 5:
                return 100000;

            case 6:
                return 1000000;

            case 7:
                return 10000000;

            default:
                return 10;
        }
    }

    // date is encoded as yyyyMMdd
    public static int addDays(int date, int days) {
        // A zero offset returns the input unchanged, so this path never checks that the date is
        // valid.
        if (days != 0) {
            int day = (date % 100);
            int month = (date % 10000) / 100;
            int year = date / 10000;

            // Day of year plus offset, e.g. 20231230 + 5 gives 364 + 5 = 369, which is more than
            // 365, so the first loop leaves 4 in year 2024 and the result is 20240104.
            int result = (sumMonthDays(year, month, day) + days);
            for (; result > daysInYear(year); year++) {
                result -= daysInYear(year);
            }
            // Negative offsets step back a year at a time, e.g. 20240102 - 5 gives -3, so year
            // 2023 adds 365 to give 362, which is 20231228.
            for (; result <= 0; result += daysInYear(year)) {
                year--;
            }

            date = dateFromDayCount(year, result);

        }

        return date;
    }

    /**
     * Adds the lengths of all months before month to day, so March 1 in a leap year gives 31 + 29
     * + 1 = 61.
     */
    private static int sumMonthDays(int year, int month, int day) {
        int m = 1;
        for (; m < month; m++) {
            day = day + daysInMonth(year, m);
        }
        return day;
    }

    /**
     * Maps a code to its registered day type and then to a power of ten; an unregistered code gets
     * day type 2 and so returns 100.
     */
    public static int parseDateCode(String code) {

        return placeValue(lookupDayType(code));
    }

    public static int readInt32(byte[] p) {
        // Little-endian: p[0] is the low byte, and each mask removes the sign extension of its
        // byte, so the bytes {1, 0, 0, 0} give 1. At least four bytes are needed.
        int x = (p[3] << 24) & 0xff000000
                | (p[2] << 16) & 0x00ff0000
                | (p[1] << 8) & 0x0000ff00
                | (p[0] << 0) & 0x000000ff;
        return x;
    }

    public static String removeDelimiter(String s, String delim) {
        String snew = "";
        if ((s == null) || (s == "")) {
            return "";
        }

        String rest = s;
        // Appends each piece before a match to snew and keeps searching in the remainder, so
        // "a,b,c" with "," gives "abc".
        int idx = s.indexOf(delim);
        while (idx >= 0) {
            idx = rest.indexOf(delim);
            snew = snew + rest.substring(0, idx);
            rest = rest.substring(idx + 1);
            idx = rest.indexOf(delim);
        }
        snew = snew + rest;

        return snew;
    }

    public static void putDayType(String s, int daytype) {
        dayCodes.put(s, new Integer(daytype));
    }

    // reads 8 little-endian bytes as the bits of a double
    public static double readDoubleLE(byte[] arr) {
        // Same little-endian order as readInt32 with eight bytes; the resulting bit pattern goes
        // to Util.bitsToDouble.
        long x = ((long) arr[7] << 56) & 0xff00000000000000L
                | (((long) arr[6] << 48) & 0x00ff000000000000L
                | ((long) arr[5] << 40) & 0x0000ff0000000000L
                | (((long) arr[4] << 32) & 0x000000ff00000000L
                | (((long) arr[3] << 24) & 0x00000000ff000000L
                | ((long) arr[2] << 16) & 0x0000000000ff0000L
                | ((long) arr[1] << 8) & 0x000000000000ff00L
                | ((long) arr[0] << 0) & 0x00000000000000ffL)));
        return Util.bitsToDouble(x);
    }

    // time is encoded as HHmmss
    public static int addTime(int time, int seconds) {

        // Carries overflow upward and wraps the hour, e.g. 235950 + 20 seconds gives 70 s, so 10 s
        // and 60 min, so 0 min and hour 24, which wraps to 0, giving 10 (00:00:10).
        if (seconds != 0) {
            int s = time % 100;
            int minutes = (time % 10000) / 100;
            int hour = time / 10000;

            int temp = s + seconds;
            if (temp >= 60) {
                int i = temp / 60;
                s = temp % 60;
                minutes += i;
            } else {
                s = temp;
            }
            if (minutes >= 60) {
                int i = minutes / 60;
                minutes = minutes % 60;
                hour += i;
            }
            if (hour >= 24) {
                hour = hour % 24;
            }
            time = hour * 10000 + minutes * 100 + s;
        }

        return time;
    }

    /**
     * Any parse failure, including null input, returns 0; "0x1F" gives 31, and "12" gives 12.
     */
    public static int parseIntOrHex(String s) {
        int retval = 0;
        try {
            if (s.startsWith("0x") || s.startsWith("0X")) {
                retval = Integer.parseInt(s.substring(2), 16);
            } else {
                retval = Integer.parseInt(s);
            }
        } catch (Exception e) {
        }

        return retval;
    }

    /**
     * Each line of the resource becomes one Vector of tokens; if the resource can't be read, the
     * result is an empty Vector.
     */
    public static Vector readSplitFile(String filename, String delim) {
        Vector vector = readLines(filename);
        Vector result = new Vector();
        if (vector != null) {
            for (int i = 0; i < vector.size(); ++i) {
                Vector tokens = splitString((String) vector.elementAt(i), delim);
                result.addElement(tokens);
            }
        }
        return result;
    }

    public static void putTimeCode(String key, int daytype) {
        timeCodes.put(key, new Integer(daytype));
    }

    public static boolean isEven(int x) {
        return ((x & 1) == 0);
    }

    public static int getTimeCode(String s) {
        // Walks the keys and the values in step so that each key is paired with its value; the
        // first key whose text equals s gives the result, and a missing key gives 0.
        ElementIterator elements = new EnumerationIterator(timeCodes.elements());
        ElementIterator keys = new EnumerationIterator(timeCodes.keys());
        while (elements.hasNext()) {
            Object key = keys.next();
            Object element = elements.next();
            if (key.toString().equals(s)) {
                return ((Integer) element).intValue();
            }
        }

        return 0;
    }

    public static int readInt16LE(byte[] p) {
        // Two-byte little-endian value in 0..65535, e.g. {0x34, 0x12} gives 0x1234.
        int x = (p[1] << 8) & 0x0000ff00
                | (p[0] << 0) & 0x000000ff;
        return x;
    }

    // splits on sep, treating a doubled separator as part of the token
    public static Vector splitString(String s, String sep) {
        // Null input returns null, and an empty string gives an empty Vector.
        if (s == null) {
            return null;
        }
        int st = 0;
        int end = 0;
        Vector vec = new Vector();
        while (st < s.length()) {
            end = s.indexOf(sep, st);
            // A separator followed right away by another one is skipped, e.g. "a,,b,c" with ",":
            // the match at 1 is doubled, so the search resumes at 3 and finds 4, giving tokens
            // "a,,b" and "c".
            while (end >= 0) {
                String nxt = s.substring(end + sep.length());
                if (nxt.startsWith(sep)) {
                    end = s.indexOf(sep, end + sep.length() + sep.length());
                } else break;
            }
            if (end >= 0) {
                String token = s.substring(st, end);
                st = end + sep.length();
                vec.addElement(token);
            } else {
                // A trailing separator adds no empty token ("a," gives only "a"), while a leading
                // one gives an empty first token.
                if (st < s.length()) {
                    String nomatch = s.substring(st);
                    vec.addElement(nomatch);
                }
                break;
            }
        }
        vec.trimToSize();
        return vec;
    }

    public static boolean isOdd(int x) {
        return !isEven(x);
    }

    public static byte[] intToBytes(int value, int len) {
        // Writes the low byte first and fills at most four bytes; any bytes past index 3 stay
        // zero.
        byte[] p = new byte[len];
        for (int i = 0; i < 4 && i < len; ++i) {
            int offset = (8 * i);
            p[i] = (byte) ((value >> offset) & (0xff));
        }
        return p;
    }

    private static int daysInMonth(int year, int month) {
        int result = 0;
        // Before September, even months have 30 days except August (31), February depends on leap
        // year, and odd months have 31; from September on, odd months (9, 11) have 30 and even
        // months have 31.
        if (month < 9) {
            if (month == 2) {
                result = isLeapYear(year) ? 29 : 28;
            } else {
                result = (month % 2 == 0) ? ((month == 8) ? 31 : 30) : 31;
            }
        } else {
            result = (month % 2 != 0) ? 30 : 31;
        }
        return result;
    }

    public static int lookupDayType(String s) {
        // Same paired walk as getTimeCode, but an unknown code gives 2, which parseDateCode turns
        // into 100.
        ElementIterator elements = new EnumerationIterator(dayCodes.elements());
        ElementIterator keys = new EnumerationIterator(dayCodes.keys());
        while (elements.hasNext()) {
            Object key = keys.next();
            Object element = elements.next();
            if (key.toString().equals(s)) {
                return ((Integer) element).intValue();
            }
        }

        return 2;
    }

    public static int readIntLE(byte[] p) {
        // Same result as readInt32, built by adding each masked byte shifted by 8 * i.
        int x = 0;
        for (int i = 0; i < 4; ++i) {
            x += ((p[i] & 0xff) << (i * 8));
        }
        return x;
    }

    private static boolean isLeapYear(int year) {
        return (((year % 4 == 0) && (year % 100 != 0)) || (year % 400 == 0));
    }

    private static int daysInYear(int year) {
        return isLeapYear(year) ? 366 : 365;
    }

    private static int dateFromDayCount(int year, int dayCount) {
        // Subtracts month lengths until the remaining count fits, e.g. 2023 with 362 leaves 28
        // after November, giving 20231228.
        int month = 1;
        while (month <= 12) {
            int days = daysInMonth(year, month);
            if (dayCount > days) {
                dayCount -= days;
                ++month;
            } else {
                break;
            }
        }

        if (month > 12) {
            month = 1;
        }

        return month * 100 + year * 10000 + dayCount;
    }

    public static boolean isTradableCode(String code) {
        boolean result = false;

        // Each indexOf(...) + 1 > 0 test is a contains check; the tests run in order, so a code
        // containing "NV." is false even if it also contains "V.SZ".
        if ((code.indexOf("NV.") + 1) > 0) {
            result = false;
        } else if ((code.indexOf("V.SZ") + 1) > 0) {
            result = true;
        } else if ((code.indexOf(".SH") + 1) > 0) {
            // The prefix stops one character before the first dot, e.g. "1590031.SH" parses
            // "159003"; a parse failure leaves 0, which is outside every range.
            int cursor = code.indexOf(".") - 1;
            int prefix = 0;
            try {
                prefix = Integer.parseInt(code.substring(0, cursor));
            } catch (Exception e) {
            }
            result = (((prefix >= 159001 && prefix <= 159999)
                    || (prefix >= 510001 && prefix <= 510999)
                    || (prefix >= 160000 && prefix <= 169999))
                    && isOdd(prefix));

        }

        return result;
    }

    public static int getDayType(String s) {
        return lookupDayType(s);
    }

    /**
     * Returns null when the resource can't be opened; otherwise reads while available() reports
     * bytes left.
     */
    private static byte[] readBytesFromResource(String fileName) {

        byte[] result = null;

        ByteBuffer bb = new ByteBuffer();

        ByteSource is = null;
        try {
            is = Util.openResource(fileName);
        } catch (Exception ex) {

            return result;
        }

        byte[] buff = null;

        try {

            while (true) {
                int length = is.available();
                if (length <= 0) {
                    break;
                }

                // A single byte is read on its own so that a -1 end mark is not written; larger
                // counts write however many bytes read(buff) returned.
                if (length == 1) {

                    int b = is.read();

                    if (b != -1) {
                        bb.write(b);
                    }
                } else {

                    buff = new byte[length];
                    bb.write(buff, 0, is.read(buff));
                }
            }
            result = bb.toByteArray();

            try {
                is.close();
            } catch (Exception ex) {
            }

        } catch (Exception ex) {

            // On a read error, the last chunk buffer (or null) is returned instead of the bytes
            // gathered so far.
            result = buff;

        }

        return result;
    }

    /**
     * Decodes the bytes as UTF-8; a missing or empty resource leaves result null, the charAt call
     * throws, and the catch returns null.
     */
    private static String readTextResource(String fileName) {

        String result = null;

        try {

            byte[] data = readBytesFromResource(fileName);
            if (data != null && data.length > 0) {
                result = Util.decodeString(data, "UTF-8");
            }

            // strip the byte order mark
            if (result.charAt(0) == 65279) {
                result = result.substring(1, result.length());
            }

        } catch (Exception ex) {
        }
        return result;
    }

    /**
     * Splits only on "\r\n"; a lone "\n" stays inside a line, and a last line with no terminator
     * is still added.
     */
    private static Vector readLines(String fileName) {
        String text = readTextResource(fileName);
        Vector vector = new Vector();
        int p = 0;
        int q = 0;

        if (text != null) {

            while (p < text.length()) {
                q = (text.indexOf("\r\n", p));

                if (q > 0) {
                    String value = text.substring(p, q);
                    vector.addElement(value);
                    p = q + "\r\n".length();
                } else if (q == 0) {
                    p = q + "\r\n".length();
                } else {

                    if (p < text.length()) {
                        vector.addElement(text.substring(p));
                    }

                    return vector;
                }

            }
        }
        return vector;
    }

    /**
     * Shared, mutable registries from codes to Integer values, written by putDayType and
     * putTimeCode.
     */
    public static Hashtable dayCodes = new Hashtable();
    public static Hashtable timeCodes = new Hashtable();

}
