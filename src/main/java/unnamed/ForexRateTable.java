/*
 * Singleton cross table of exchange rates over 21 currency codes, filled from quote records pushed
 * by dataSource. The first addListener call starts a paged request for the full pair list;
 * onRecord gathers the codes page by page, then requests quotes for them. The quote list
 * (Opcodes.LIST) marks quoted cells and their inverses through applyQuotes and setRate, then
 * computeCrossRates fills the other cells through USD. Later updates arrive through onRecords and
 * rescale the dependent cells; when a pair in pairFilter is seen, an event is posted with this
 * object.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

public class ForexRateTable implements RecordListener, ChangeListener {
    /**
     * Field initializers run before this body, so currencyIndex and listeners already exist when
     * initCurrencyIndex fills them.
     */
    private ForexRateTable() {
        rateMatrix = new RateCell[21][21];

        initMatrix();
        dataSource = AppController.getInstance();
        initCurrencyIndex();
    }

    public static ForexRateTable getInstance() {

        return INSTANCE;
    }

    // cell states: 0 derived, 1 quoted, 2 inverse of a quoted rate
    private void setRate(int base, int qt, float rate, boolean isChanged) {
        if (!isChanged) {

            if (rateMatrix[qt][base].getState() == 2) {
                rateMatrix[qt][base].setRate(1.0f / rate);
            }

            // Only indices below matrixSize are rescaled, and each rescaled cell's inverse is
            // refreshed as well.
            for (int k = 0; k < matrixSize; k++) {
                if (rateMatrix[k][qt].getState() == 0 && k != base && k != qt) {
                    rateMatrix[k][qt].setRate(rateMatrix[k][qt].getRate() /
                            rateMatrix[base][qt].getRate() * rate);
                    rateMatrix[qt][k].setRate(1.0f / rateMatrix[k][qt].getRate());
                }
            }
        } else {

            // On the first load, the quoted cell gets state 1, and its reverse gets 1/rate with
            // state 2 only if it is still derived, so a pair quoted both ways keeps both quotes.
            rateMatrix[base][qt].setState(1);
            if (rateMatrix[qt][base].getState() == 0) {

                rateMatrix[qt][base].setRate(1.0f / rate);
                rateMatrix[qt][base].setState(2);
            }
        }

        rateMatrix[base][qt].setRate(rate);
    }

    private void applyQuotes(Vector recs, boolean isChanged) {

        for (int i = 0; i < recs.size(); i++) {
            RecordInfo rec = (RecordInfo) recs.get(i);

            String title = rec.title;
            // Titles start with six letters, base then quote; the raw value is divided by 100, and
            // by another 100 when the base is JPY, e.g. 12345 gives 123.45, or 1.2345 for JPY. A
            // code not in currencyIndex throws.
            float rate = (float) rec.samples[0] / 100;

            String base = title.substring(0, 3);
            rate = base.equals("JPY") ? rate / 100.0f : rate;

            int b = ((Integer) currencyIndex.get(base)).intValue();
            String qtSymbol = title.substring(3, 6);
            int q = ((Integer) currencyIndex.get(qtSymbol)).intValue();

            // Once set, hasFilter stays true for the rest of the batch; pairFilter must be set
            // before any quote arrives, since contains is called on it.
            hasFilter = (!hasFilter) ? pairFilter.contains(title.substring(0,
                    6)) : hasFilter;

            if (b < (matrixSize) && q >= matrixSize) {

            }

            setRate(b, q, rate, isChanged);
        }
    }

    private void initMatrix() {

        // Every cell starts at rate 1.0 with state 0 (derived).
        for (int i = 0; i < 21; i++)
            for (int j = 0; j < 21; j++)

                rateMatrix[i][j] = new RateCell(1.0f, 0);

        requestParams = new int[]{3};
    }

    private void initCurrencyIndex() {

        int j = 0;

        // Indices follow the order here, 0 to 20; computeCrossRates relies on USD being 4, and
        // matrixSize 12 covers AUD through TWD.
        currencyIndex.put("AUD", j++);
        currencyIndex.put("HKD", j++);
        currencyIndex.put("CAD", j++);
        currencyIndex.put("MYR", j++);
        currencyIndex.put("USD", j++);
        currencyIndex.put("EUR", j++);
        currencyIndex.put("JPY", j++);
        currencyIndex.put("CHF", j++);
        currencyIndex.put("SGD", j++);
        currencyIndex.put("NZD", j++);
        currencyIndex.put("GBP", j++);
        currencyIndex.put("TWD", j++);
        currencyIndex.put("CNY", j++);
        currencyIndex.put("RUB", j++);
        currencyIndex.put("NOK", j++);
        currencyIndex.put("DKK", j++);
        currencyIndex.put("SEK", j++);
        currencyIndex.put("MOP", j++);
        currencyIndex.put("PHP", j++);
        currencyIndex.put("THB", j++);
        currencyIndex.put("KRW", j++);
    }

    private void requestFirstPage() {
        // Serves every page of the listing, since it reads the current pageNumber.
        dataSource.send(new DataSeries(allLabel, this.pageSize,
                this.pageNumber, this.pageStart, this.pageStep, this, 0));
    }

    private void requestQuotes() {

        // Copies the collected codes into an array; this must run after the paging in onRecord has
        // set selectedCodes.
        String[] codes = new String[selectedCodes.size()];

        for (int i = 0; i < selectedCodes.size(); i++) {
            codes[i] = (String) selectedCodes.get(i);
        }

        dataSource.send(new DataSeries(null, codes, requestParams, this));
    }

    // fills derived cells through USD (index 4)
    private void computeCrossRates() {

        for (int i = 0; i < matrixSize; i++) {
            for (int j = 0; j < matrixSize; j++) {
                if (rateMatrix[i][j].getState() == 0 && i != j) {

                    // Each derived cell is base-to-USD times USD-to-quote, e.g. 0.5 and 7.0 give
                    // 3.5; quoted and inverse cells are left as they are.
                    rateMatrix[i][j].setRate(rateMatrix[i][4].getRate() *
                            rateMatrix[4][j].
                            getRate());
                }
            }
        }

        needsCompute = false;
    }

    public float getRate(String base, String qt) {

        // Both codes must be in currencyIndex; an unknown code gives a null Integer and throws.
        int q = ((Integer) currencyIndex.get(qt)).intValue();
        int b = ((Integer) currencyIndex.get(base)).intValue();

        return rateMatrix[b][q].getRate();
    }

    public void addListener(Action l) {

        // Only the first listener starts the listing request; later calls just register.
        if (firstLoad) {
            (getInstance()).requestFirstPage();

            firstLoad = false;
        }

        listeners.add(l);
    }

    @Override
    public void onChanged(Object obj) {

        for (int i = 0; i < listeners.size(); i++) {
            ((Action) listeners.get(i)).run();
        }
    }

    @Override
    public void onRecords(Vector items) {

        // Applies updates without changing cell states, then posts one event if a filtered pair
        // was among them.
        applyQuotes(items, false);

        if (hasFilter) {

            EventPoster.postEvent(this, null);
            hasFilter = false;
        }
    }

    public boolean onRecord(Object obj, int event) {

        if (event == Opcodes.QUOTES) {

            NodeInfo rec = (NodeInfo) obj;
            // pageCount is set only from the first page's total.
            if (pageCounter == 0) {

                // Page count is the ceiling of the total: total = 120 with pageSize 50 gives 3.
                pageCount = ((rec.total % this.pageSize) > 0) ?
                        (rec.total / this.pageSize) + 1 :
                        (rec.total / this.pageSize);
            }

            // Pages that don't match the expected index are dropped, returning true.
            if ((rec.firstIndex / this.pageSize) != pageCounter) {
                return true;
            }

            int size = rec.items.size();

            if (size == 0)
                return true;

            // The first page excludes "USDX.FX" and titles starting with "TWD"; later pages
            // exclude only "USDX.FX".
            if (pageCounter == 0) {
                selectedCodes = new Vector(10);

                for (int i = 0; i < size; i++) {
                    RecordInfo ri = (RecordInfo) rec.items.get(i);
                    if (!ri.title.equals("USDX.FX") && !ri.title.startsWith("TWD")) {
                        selectedCodes.add(ri.title);
                    }
                }

            } else {

                for (int i = 0; i < size; i++) {
                    RecordInfo ri = (RecordInfo) rec.items.get(i);
                    if (!ri.title.equals("USDX.FX")) {
                        selectedCodes.add(ri.title);
                    }
                }

            }

            pageCounter++;

            // Keeps paging, asking for the next page number, until all pages are in, then asks
            // for quotes on the collected codes.
            if (pageCounter < pageCount) {

                pageNumber++;
                requestFirstPage();

            } else {

                requestQuotes();
            }

        } else if (event == Opcodes.LIST) {

            // Cross rates are computed only here, after the states set with isChanged true, so
            // only derived cells are filled.
            applyQuotes((Vector) obj, true);
            computeCrossRates();

            if (hasFilter) {

                EventPoster.postEvent(this, null);
                hasFilter = false;
            }
        }

        return false;
    }

    public boolean isBelowTwd(String currency) {
        // True for currencies at index 11 (TWD) or lower, e.g. USD (4) is true and CNY (12) is
        // false.
        return ((Integer) currencyIndex.get(currency)).intValue() <=
                ((Integer) currencyIndex.get(("TWD"))).intValue();
    }

    public void refresh() {
        requestQuotes();
    }

    public void setPairFilter(Vector pairFilter) {
        this.pairFilter = pairFilter;
    }

    private Vector listeners = new Vector();
    private Hashtable currencyIndex = new Hashtable(21);
    private RateCell[][] rateMatrix;
    private Vector selectedCodes;

    private String allLabel = "全部外汇";
    private int pageStart = 1;
    private int pageStep = 1;
    private int pageSize = 50;
    private int pageNumber = 1;
    private int pageCounter = 0;
    private int pageCount = 1;
    /**
     * Limits rescaling and cross computation to indices 0 to 11, though the matrix is 21 by 21.
     */
    private int matrixSize = 12;

    private boolean needsCompute = true;
    private boolean firstLoad = true;
    private boolean hasFilter = false;

    private Viewable dataSource;
    private int[] requestParams;
    private Vector pairFilter;

    private static ForexRateTable INSTANCE = new ForexRateTable();
}
