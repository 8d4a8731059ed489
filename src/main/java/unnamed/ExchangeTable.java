/*
 * Static tables built once when the class loads: one Exchange per market code, with an id equal to
 * its index, and a 128-slot CodeRange array indexed by range id. Only the ids assigned in the
 * static block hold a range; every other slot stays null. newRange builds each CodeRange, and
 * suffixOf turns an exchange id into "." plus its market code.
 */
package unnamed;

public class ExchangeTable
{
    /**
     * There are 29 codes, and each entry's position becomes its Exchange id, so reordering the
     * array changes the ids.
     */
    private static String[] marketCodes = new String[] { "SH", "SZ", "HK", "IB", "DQ", "OF", "WI", "MI", "SI", "XI", "CI", "IL", "HI", "GI",
            "NM", "US", "SG", "OV", "ZC", "CRB", "IR", "FX", "CZC", "DCE", "SHF", "IPE", "NYM", "ME", "CFF" };
    public static Exchange[] exchanges = new Exchange[marketCodes.length];
    public static CodeRange[] codeRanges;


    static
    {
        for (int idx = 0; idx < marketCodes.length; ++idx) {
            exchanges[idx] = new Exchange();
            exchanges[idx].code = marketCodes[idx];
            exchanges[idx].id = (byte) idx;
        }
        // Indexed by range id; each newRange call below is given the same id it is stored under.
        codeRanges = new CodeRange[128];


        codeRanges[3] = newRange((byte) 3, 0, 999, 6, 100, "SH");
        codeRanges[4] = newRange((byte) 4, 399000, 399999, 6, 100, "SZ");

        // Ten SH ranges of 100 codes each: id 60 covers 600000–600099 and id 69 covers
        // 600900–600999.
        for (int i = 60; i <= 69; ++i) {
            codeRanges[i] = newRange((byte) i, 600000 + (i - 60) * 100,
                    600000 + (i - 59) * 100 - 1, 6, 100, "SH");
        }

        // Ten more SH ranges from 601000: id 40 covers 601000–601099 and id 49 covers
        // 601900–601999.
        for (int i = 40; i <= 49; ++i) {
            codeRanges[i] = newRange((byte) i, 601000 + (i - 40) * 100,
                    601000 + (i - 39) * 100 - 1, 6, 100, "SH");
        }

        // Ten SZ ranges from 0: id 30 covers 0–99 and id 39 covers 900–999.
        for (int i = 30; i <= 39; ++i) {
            codeRanges[i] = newRange((byte) i, 0 + (i - 30) * 100,
                    0 + (i - 29) * 100 - 1, 6, 100, "SZ");
        }

        codeRanges[2] = newRange((byte) 2, 2000, 2999, 6, 100, "SZ");

        codeRanges[50] = newRange((byte) 50, 500000, 500999, 6, 1000, "SH");
        codeRanges[18] = newRange((byte) 18, 184000, 184999, 6, 1000, "SZ");
        codeRanges[58] = newRange((byte) 58, 580000, 580999, 6, 1000, "SH");
        // Id 59 lies inside id 58's range, so a code such as 580950 falls in both.
        codeRanges[59] = newRange((byte) 59, 580900, 580999, 6, 1000, "SH");

        codeRanges[5] = newRange((byte) 5, 30000, 31999, 6, 1000, "SZ");
        codeRanges[6] = newRange((byte) 6, 38000, 39999, 6, 1000, "SZ");

        codeRanges[7] = newRange((byte) 7, 900900, 900999, 6, 1000, "SH");

        codeRanges[20] = newRange((byte) 20, 200000, 209999, 6, 1000, "SZ");

        codeRanges[16] = newRange((byte) 16, 160000, 169999, 6, 1000, "SZ");
        codeRanges[19] = newRange((byte) 19, 150000, 159999, 6, 1000, "SZ");
        codeRanges[51] = newRange((byte) 51, 510000, 510999, 6, 1000, "SH");

        // Id 100 is the only range here with 4-digit codes.
        codeRanges[100] = newRange((byte) 100, 0, 4999, 4, 1000, "HK");
        codeRanges[111] = newRange((byte) 111, 800000, 899999, 6, 100, "SI");
        codeRanges[112] = newRange((byte) 112, 800000, 899999, 6, 100, "CI");
        codeRanges[113] = newRange((byte) 113, 800000, 899999, 6, 100, "WI");
        codeRanges[114] = newRange((byte) 114, 800000, 899999, 6, 100, "XI");
        codeRanges[115] = newRange((byte) 115, 130000, 899999, 6, 100, "MI");
        // Id 29 spans every 6-digit code, with lot size 10000.
        codeRanges[29] = newRange((byte) 29, 0, 999999, 6, 10000, "OF");

        codeRanges[121] = newRange((byte) 121, 0, 999999, 6, 100, "SZ");
        codeRanges[122] = newRange((byte) 122, 0, 999999, 6, 100, "SH");
    }


    public static CodeRange newRange(byte exchangeId, int minCode, int maxCode, int codeLength, int lotSize, String exchangeCode)
    {
        CodeRange cr = new CodeRange();
        cr.exchangeId = exchangeId;
        cr.minCode = minCode;
        cr.maxCode = maxCode;
        cr.codeLength = codeLength;
        cr.lotSize = lotSize;
        cr.exchangeCode = exchangeCode;
        return cr;
    }


    /**
     * For example, id 2 gives ".HK"; ids of 29 or more, and negative ids, give an empty string.
     */
    public static String suffixOf(byte code) {
        String result = "";
        if (code < exchanges.length) {
            // A byte counter is enough because there are 29 exchanges.
            for (byte i = 0; i < exchanges.length; ++i) {
                if (exchanges[i].id == code)
                    return "." + exchanges[i].code;
            }
        }
        return result;
    }

}
