/*
 * Holds the BankRow items shown in BankPanel's list and rebuilds them from the panel's state. The
 * constructor builds rows from the default Float rates, taking the last rate as the base. Later,
 * rebuildRows replaces them using Rate entries set through the panel. getItemCount and createItem
 * expose the stored rows by index. clear and rebuildRows finish by calling the table's startSort.
 */
package unnamed;

import java.util.Vector;

class BankTableModel extends SortAdapter 
{
    private Vector banks; 
    private Vector rows;  
    private String cellType = "cell";
    private BankPanel panel; 

    public BankTableModel(BankPanel panel)
    {
        this.panel = panel; 
        init();
    }

    private void init() 
    {
        banks = panel.getBanks();
        rows = new Vector(banks.size());
        buildRows();
    }


    
    @Override
    public int getItemCount(SortableList list, int col)
    {
        return rows.size();
    }

    public void clear()
    {
        if (rows != null)
            rows.removeAllElements();
        // Restarts the table's sort after emptying the rows; the panel's table must already exist.
        panel.getTable().startSort();
    }


    
    @Override
    public ListItem createItem(SortableList list, IntPair location)
    {
        // Returns the stored row instead of a new one, so the same instance is reused.
        return (BankRow)rows.get(location.first);
    }

    public void buildRows()
    {
        Vector rates = panel.getRates();
        // The last rate is the base. For example, rates 0.5, 0.6 and 0.4 with amount 100 give the
        // first row value 50 and difference about (0.5 − 0.4) × 100 = 10.
        double baseRate = ((Float) rates.get(rates.size() - 1)).floatValue();
        // Appends to rows without clearing them first.
        for (int i = 0; i < banks.size(); ++i)  {
            double rate = ((Float) rates.get(i)).floatValue();
            BankEntry bank = (BankEntry) banks.get(i);
            BankRow row = new BankRow(

            0, cellType, new ScalableImage(bank.getLogo()), bank.getName(),
                    panel.getAmount() * rate,
                    (rate - baseRate) * panel.getAmount(), this);
            rows.add(row);
        }
    }

    public void rebuildRows()
    {
        // Cleared first, so the rows reflect only the latest rates.
        rows.clear();
        Vector rates = panel.getRates();
        Vector amounts = panel.getAmounts();
        int baseIndex = 0;

        // Takes the first rate whose name is a known bank as the base. If no name matches, get
        // runs past the end and throws, and no rows are built.
        try {
        while (true)  {
            Rate candidate = (Rate) rates.get(baseIndex);
            if (panel.lookupLogo(candidate.getName()) != null) {
                break;
            } else {
                baseIndex++; 
            }
        }

        Rate baseInfo = (Rate) rates.get(baseIndex); 
        // Splits the base's currency pair text; for example, "USDCNY" gives baseTo "USD" and
        // baseFrom "CNY".
        String baseTo = baseInfo.getCurrency().substring(0, 3); 
        String baseFrom = baseInfo.getCurrency().substring(3);
        int idx = 0;
            // Walks rates from last to first and pairs each with amounts taken from the end. Once
            // idx passes the end of amounts, the last amount is reused: with two amounts, idx 0, 1
            // and 2 use amounts 1, 0 and 1.
            for (idx = 0; idx < rates.size(); ++idx)  {
                Rate from = (Rate) rates.get(rates.size() - 1 - idx);
                Rate amount = amounts.size() <= idx
                        ? (Rate) amounts.get(amounts.size() - 1) : (

                        Rate) amounts.get(amounts.size() - 1 - idx);
                if (panel.lookupLogo(from.getName()) != null) {
                    // The multiplier is 1 when the base converts to CNY, the paired amount's rate
                    // when the base converts from CNY, and otherwise this bank's rate from
                    // periods.
                    float batchRate = baseFrom.equals("CNY") ? 1f : baseTo.equals("CNY") ? amount.getRate()

                            : panel.rateOf(from.getName()); 
                    // For example, amount 1000, bank rate 6.5, base rate 6.4 and multiplier 1 give
                    // value 6500 and difference about 100.
                    double baseResult = from.getRate() * panel.getAmount(); 
                    double batchResult = batchRate * ((from.getRate() - baseInfo.getRate()) * panel

                    .getAmount()); 
                    String label = from.getName(); 
                    String logoUrl = panel.lookupLogo(from.getName());
                    BankRow row = new BankRow(
                            0, cellType, new ScalableImage(logoUrl),
                            label, baseResult, batchResult, this);
                    rows.add(row);
                }
            }
            panel.getTable().startSort(); 
        } catch (Exception e) {
            
        }
    }
}
