/*
 * Keeps rates from one base currency to every other listed currency and shows them in a sortable
 * table. The codes come from the app controller's currency list, minus the base. Rates are read
 * first from the shared ForexRateTable; codes it cannot serve are sent to RateService, whose
 * onResult fills those gaps and posts an event. An optional Scheduler reruns fetchRates at a fixed
 * interval, and onChange and onChanged both refresh the table model. Switching the base swaps the
 * new base out of the code list and the old base in, then fetches again.
 */
package unnamed;

import java.util.Vector;

public class CurrencyRatesPanel extends Component implements ResultHandler, Action, ChangeListener, RefreshListener
{
    SortableList contentPane;
    CurrencyTableModel tableModel;
    RowHeightAdapter rowAdapter;

    /**
     * Base of every pair; it starts as USD and is kept out of currencyCodes.
     */
    private String baseCurrency = "USD";
    /**
     * One rate per entry of currencyCodes, created lazily by getRates and then updated in place by
     * fetchRates and onResult.
     */
    private Vector rates = null;
    private Vector currencyCodes = null;

    private ImageItem background;
    /**
     * Name passed to RateService with each request.
     */
    private String cacheName = "bankData";
    private Scheduler refreshTimer;
    /**
     * True until fetchRates has run once after construction or a base change; codes the table
     * cannot serve are requested only while it is true, when the base itself is served.
     */
    private boolean firstLoad = true;
    /**
     * Codes whose rates were requested from RateService; onResult reads its results in this order.
     */
    private Vector failedCodes;


    public CurrencyRatesPanel(Rectangle bounds)
    {
        super(bounds);
        loadCurrencyCodes();
        initView();
    }

    /**
     * Registers base+code pairs as the filter of the shared rate table; with base USD and code EUR
     * the pair is USDEUR.
     */
    private void cacheCurrencyCodes()
    {
        Vector pairs = new Vector(21);
        for (int i = 0; i < this.currencyCodes.size(); i++)
        {
            String code = (String)this.currencyCodes.elementAt(i);
            String pair = this.baseCurrency + code;
            pairs.add(pair);
        }
        ForexRateTable.getInstance().setPairFilter(pairs);
    }

    private void initView()
    {
        cacheCurrencyCodes();
        ForexRateTable.getInstance().addListener(this);

        Rectangle bounds = getLocalBounds();
        this.background = new ImageItem(new ScalableImage("bodybg.png"));
        this.background.setBounds(bounds);
        addChild(this.background);
        try
        {
            contentPane = new SortableList(new Rectangle(0, 0, bounds.getWidth(), bounds.getHeight()), 0);
            tableModel = new CurrencyTableModel(this);
            rowAdapter = new RowHeightAdapter();
            contentPane.setAdapter(tableModel);
            contentPane.setListener(rowAdapter);
            addChild(contentPane);
        }
        catch (Exception e)
        {
            // A failure while building the list only prints its message; the background has
            // already been added.
            System.out.println(e.getMessage());
        }
    }

    /**
     * rates must already exist, as getRates creates it. If the base is served by the shared table
     * (isBelowTwd), each served code is read locally and the rest are collected into failedCodes;
     * otherwise every code is requested from RateService.
     */
    private void fetchRates()
    {
        this.failedCodes = new Vector();
        String code;
        if (ForexRateTable.getInstance().isBelowTwd(this.baseCurrency))
        {
            for (int i = 0; i < this.rates.size(); i++)
            {
                code = (String)this.currencyCodes.elementAt(i);
                if (ForexRateTable.getInstance().isBelowTwd(code))
                    this.rates.setElementAt(ForexRateTable.getInstance().getRate(this.baseCurrency, code), i);
                else
                    this.failedCodes.add(code);
            }
            if ((this.failedCodes.size() > 0) && (this.firstLoad))
            {
                RateService.getInstance().enqueue(this.baseCurrency, this.failedCodes, this, this.cacheName);
            }
        }
        else
        {
            // failedCodes now refers to the same vector as currencyCodes, so onResult walks every
            // code.
            this.failedCodes = this.currencyCodes;
            RateService.getInstance().enqueue(this.baseCurrency, this.currencyCodes, this, this.cacheName);
        }
        this.firstLoad = false;
    }

    @Override
    public void onChange()
    {
        this.tableModel.refresh();
    }

    /**
     * Replaces any running timer; 0 minutes stops refreshing. A value of 5 gives a period of 60000
     * × 5 = 300000 ms.
     */
    public void setRefreshInterval(int minutes)
    {
        if (this.refreshTimer != null)
            this.refreshTimer.cancel();
        if (minutes != 0)
        {
            this.refreshTimer = Scheduler.create(60000 * minutes, this, true);
        }
        else
        {
            this.refreshTimer = null;
        }
    }

    /**
     * For base USD changing to EUR, EUR is removed from the code list and USD appended; firstLoad
     * is reset so fetchRates may again request codes the table cannot serve.
     */
    public void onBaseCurrencyChanged(Quote newBase)
    {
        Quote oldBase = AppController.getInstance().getCurrency(this.baseCurrency);
        this.baseCurrency = newBase.getCode();
        this.currencyCodes.remove(this.baseCurrency);
        this.currencyCodes.add(oldBase.getCode());
        cacheCurrencyCodes();
        this.firstLoad = true;
        fetchRates();
        this.tableModel.onCurrencyChanged(newBase, oldBase);
    }

    @Override
    public void onChanged(Object data)
    {
        this.tableModel.refresh();
    }

    @Override
    public void onResult(Vector results, String target)
    {
        // results is parallel to failedCodes, and each entry is a Vector of Rate. The first
        // Rate is used; an empty entry stores 0. The value goes to the code's position in
        // currencyCodes.
        for (int i = 0; i < this.failedCodes.size(); i++)
        {
            Vector codeRates = (Vector)results.elementAt(i);
            String code = (String)this.failedCodes.elementAt(i);
            this.rates.setElementAt(codeRates.size() > 0 ? ((Rate)codeRates.elementAt(0))
                    .getRate() : 0.0F, this.currencyCodes.indexOf(code));
        }
        EventPoster.postEvent(this, null);
    }

    @Override
    public void run()
    {
        // With no timer set, the table model is refreshed at once after fetching.
        fetchRates();
        if (this.refreshTimer == null)
            this.tableModel.refresh();
    }

    /**
     * Creates rates on first call, one entry per code other than the base, in currencyCodes order;
     * later calls return the same vector.
     */
    public Vector getRates()
    {
        if (this.rates == null)
        {
            this.rates = new Vector(this.currencyCodes.size() - 1);
            for (int i = 0; i < this.currencyCodes.size(); i++)
            {
                String code = (String)this.currencyCodes.elementAt(i);
                if (this.baseCurrency.equals(code))
                    continue;
                this.rates.add(new Float(ForexRateTable.getInstance().getRate(this.baseCurrency, code)));
            }
        }
        return this.rates;
    }

    public Vector getCurrencyCodes()
    {
        return this.currencyCodes;
    }

    /**
     * Rebuilds currencyCodes from the controller's currency list, skipping the current base; rates
     * is left as it is.
     */
    public void loadCurrencyCodes()
    {
        Vector quotes = AppController.getInstance().getCurrencyList();
        this.currencyCodes = new Vector(quotes.size());
        for (int i = 0; i < quotes.size(); i++)
        {
            Quote quote = (Quote)quotes.get(i);
            if (quote.getCode().equals(this.baseCurrency))
                continue;
            this.currencyCodes.add(quote.getCode());
        }
    }
}
