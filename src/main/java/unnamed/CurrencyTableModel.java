/*
 * Builds CurrencyRow items for the codes of a CurrencyRatesPanel and keeps their values in step
 * with its rates. Quotes and rates are matched to the panel's code list by index, and the quote
 * whose code equals baseCurrency gets no row. refresh looks up each row's rate by its code.
 * onCurrencyChanged relabels rows for a new base and then calls refresh.
 */
package unnamed;

import java.util.Vector;

class CurrencyTableModel extends SortAdapter
{
	/**
	 * Shared by all rows; each new model replaces it.
	 */
	private static ScalableImage cellBackground;
    private String baseCurrency = "USD"; 
    private final String cellType = "cell";
	private CurrencyRatesPanel config; 
	private Vector quotes; 
	private Vector rows; 

	public CurrencyTableModel(CurrencyRatesPanel currencyConfig)
	{
		config = currencyConfig;		
		int size = currencyConfig.getCurrencyCodes().size();		
		quotes = new Vector(size);
		rows = new Vector(size);
        // Set before buildRows, because each CurrencyRow reads it while being built.
        cellBackground = new ScalableImage("cellbg.png"); //$NON-NLS-1$

		 for (int i = 0; i < size; i++) {
			 quotes.add(AppController.getInstance()
					 .getCurrency((String) currencyConfig.getCurrencyCodes()
							 .elementAt(i)));
			 
		 }
		buildRows();
	}

	public static ScalableImage getCellBackground()
	{
		return cellBackground;
	}

    private void buildRows() 
    {
		 for (int i = 0; i < quotes.size(); i++) {
			 Quote info = (Quote) quotes.elementAt(i);
			 // With the default "USD", the USD quote gets no row.
			 if (!info.getCode().equals(baseCurrency)) {
			 info.getName();

			 CurrencyRow rowItem = new CurrencyRow(
					 0, cellType, info, (Float) 

					 config.getRates().elementAt(i), baseCurrency, config.getLocalBounds()
							 .getWidth(), 50);

			 rows.add(rowItem);
			 }
		 }

	}

	@Override
	public int getItemCount(SortableList list, int col)
	{
		return quotes.size();
	}

	public void refresh() 
	{
        for (int i = 0; i < rows.size(); i++) {
            CurrencyRow rowItem = (CurrencyRow) rows.elementAt(i);
            String code = rowItem.getCode();
            // Takes the rate at the same index as the row's code in the panel's code list.
            float rate = (Float) config.getRates().get(config.getCurrencyCodes().indexOf(code));
            try {
                rowItem.rowValue.setValue(rate);
            } catch (Exception e) {
            }
        }
    }

	public void onCurrencyChanged(Quote base, Quote oldBase)
	{
		// Stores the new base quote's name.
		baseCurrency = base.getName();
		for (int i = 0; i < quotes.size(); i++) {	
			CurrencyRow rowItem = (CurrencyRow) rows.get(i);
			
			if (base.getName().equals(rowItem.getName())) {

				// A row whose name matches the base's name takes oldBase's code, name and flag.
				rowItem.setQuote(oldBase);
            }
            rowItem.setText(base.getCode());	
		}
		refresh(); 
	}

	
	@Override
	public ListItem createItem(SortableList list, IntPair location)
	{		
		return (CurrencyRow) rows.elementAt(location.first);		
	}
}
