/*
 * Shows a sortable table of banks under a header, where each row gives the amount converted at
 * that bank's rate and its difference from a base rate. The panel keeps the fixed bank list, the
 * entered amount and the rate, period and amount vectors, and BankTableModel reads them through
 * the getters to build its BankRow items. setAmount and the event posted by setRates both end in
 * BankTableModel.rebuildRows. setPeriods must have run before rateOf is used.
 */
package unnamed;

import java.util.Vector;

public class BankPanel extends Component implements ChangeListener 
{
    /**
     * Static so BankRow can size its columns without a panel reference; each new panel overwrites
     * it with its own width.
     */
    static int panelWidth;

    /**
     * Header background, used by HeaderPanel.
     */
    static Color colorDark = new Color(0x33, 0x33, 0x33, 0xff);
    static Color colorMid = new Color(0x22, 0x22, 0x22, 0xff);
    static Color colorLight = new Color(0x11, 0x11, 0x11, 0xff);
    /**
     * Row height in pixels, read by BankRow for its layout and by BankRowAdapter for the list.
     */
    static int rowHeight = 45; 
    /**
     * Passed to the list as its spacing and used by BankRowAdapter as HeaderPanel's height.
     */
    static int headerHeight = 40; 

    private double amount; 
    private SortableList table; 
    private BankTableModel tableModel;
    private BankRowAdapter columnAdapter; 
    /**
     * Rate entries searched by rateOf; null until setPeriods is called.
     */
    private Vector periods; 
    /**
     * Makes the first setAmount call only store the amount, without rebuilding rows.
     */
    private boolean firstLoad = true; 
    /**
     * Fixed list of BankEntry name and logo pairs, filled once by initBanks.
     */
    private Vector banks = null; 
    /**
     * Lazily filled with one zero Float per bank by getRates, unless setRates supplied a vector
     * first.
     */
    private Vector rates = null; 
    private Vector amounts = null; 
    private String defaultBankName = "温州银行"; 

    public BankPanel(Rectangle rect)
    {
        super(rect);
        // Set before build so the BankRow items created during build see this panel's width.
        panelWidth = rect.getWidth(); 
        build();
    }

    private void build()
    {
        // Must come before the model is constructed, because the model reads getBanks and getRates
        // sizes its default list by the bank count.
        initBanks();
        table = new SortableList(getLocalBounds(), 0);
        table.setSpacing(headerHeight);
        table.setItemHeight(rowHeight);
        // The model builds its first rows in its constructor, so banks and panelWidth must already
        // be set.
        tableModel = new BankTableModel(this);
        table.setAdapter(tableModel);
        columnAdapter = new BankRowAdapter(); 
        table.setListener(columnAdapter);
        addChild(table);
    }

    private void refreshRows() {
        tableModel.rebuildRows(); 
    }

    private void onAmountsChanged() { }

    private void initBanks() 
    {
        // Only the first call fills the list; later calls leave it unchanged.
        if (banks == null)
        {
            banks = new Vector();
            banks.add(new BankEntry("招商银行", "zsbank.png"));
            banks.add(new BankEntry("华夏银行", "sfzbank.png"));
            banks.add(new BankEntry("深发展", "sfzbank.png"));
            banks.add(new BankEntry("浦发银行", "pfbank.png"));
            banks.add(new BankEntry("交通银行", "jtbank.png"));
            banks.add(new BankEntry("建设银行", "jsbank.png"));
            banks.add(new BankEntry("工商银行", "gsbank.png"));
            banks.add(new BankEntry("农业银行", "nybank.png"));
            banks.add(new BankEntry("中国银行", "zgbank.png"));
            banks.add(new BankEntry("光大银行", "gdbank.png"));
            banks.add(new BankEntry("中信银行", "zxbank.png"));
            banks.add(new BankEntry("上海银行", "shbank.png"));
            banks.add(new BankEntry("南京银行", "njbank.png"));
            banks.add(new BankEntry("广发银行", "gfbank.png"));
            banks.add(new BankEntry("北京银行", "bjbank.png"));
            banks.add(new BankEntry("渤海银行", "bhbank.png"));
            banks.add(new BankEntry("平安银行", "pabank.png"));
            banks.add(new BankEntry("宁波银行", "nbbank.png"));
            banks.add(new BankEntry("温州银行", "wzbank.png"));
        }
    }

    
    /**
     * Returns the rate of the first period whose name equals the argument, or 0f when none does.
     */
    public float rateOf(String currencyCode)
    {
        float rate = 0f;
        for (int index = 0; index < periods.size(); ++index) {
            Rate period = (Rate) periods.get(index);
            if (period.getName().equals(currencyCode)) {
                rate = period.getRate();
                break;
            }
        }
        return rate;
    }

    public Vector getRates()
    {
        // Default of one zero Float per bank, so buildRows yields rows showing 0 for both value
        // and difference until real rates arrive.
        if (rates == null) {
            rates = new Vector(banks.size());
            for (int i = 0; i < banks.size(); ++i) {
                rates.add(Float.valueOf(0f));
            }
        }
        return rates;
    }

    
    public void setAmount(double data)
    {
        amount = data;
        // Calls after the first rebuild the rows from the current rates and amounts using the new
        // amount.
        if (!firstLoad)
            tableModel.rebuildRows();
        else {
            // Turns the flag off, so the next call rebuilds.
            firstLoad = !firstLoad;
        }
    }

    
    /**
     * Reached through the event posted in setRates; the value is ignored.
     */
    @Override
    public void onChanged(Object value)
    {
        refreshRows();
    }

    
    /**
     * The posted event reaches onChanged, which rebuilds the rows.
     */
    public void setRates(Vector data)
    {
        rates = data; // 所有银行利率
        EventPoster.postEvent(this, null);
    }

    
    /**
     * Returns the logo file of the bank whose name matches exactly, or null if none does.
     * rebuildRows uses null to skip rates for unknown banks. bankName must be non-null.
     */
    public String lookupLogo(String bankName) 
    {
        String logo = null;
        for (int i = 0; i < banks.size(); ++i) {
            BankEntry bank = (BankEntry) banks.get(i);
            if (bankName.equals(bank.getName())) {
                logo = bank.getLogo();
                break;
            }
        }
        return logo;
    }

    
    public void setAmounts(Vector amounts) {
        this.amounts = amounts;
        onAmountsChanged();
    }

    
    public void setPeriods(Vector data) {
        periods = data;
    }

    
    /**
     * Lazily creates one Integer zero per bank when no amounts were set.
     */
    public Vector getAmounts() {
        if (amounts == null) {
            amounts = new Vector(banks.size());
            for (int i = 0; i < banks.size(); ++i) {
                amounts.add(Integer.valueOf(0));
            }
        }
        return amounts;
    }

    public double getAmount() {
        return amount;
    }

    public SortableList getTable() {
        return table;
    }


    
    /**
     * Non-null rates and periods become empty vectors, so getRates no longer fills zeros after a
     * reset, while null ones stay null. The model's rows are then cleared and the table re-sorted.
     */
    public void reset() {
        if (rates != null) rates = new Vector();
        if (periods != null) periods = new Vector();
        tableModel.clear();
    }


    
    public Vector getBanks() {
        return banks;
    }


    
    /**
     * Turns off sorting on the table; enable turns it back on.
     */
    public void disable()
    {
        table.setSortEnabled(false);
    }

    
    public void enable()
    {
        table.setSortEnabled(true);
    }
}
