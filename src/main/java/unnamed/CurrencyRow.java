/*
 * A list row for one currency: an inset background image, with a transparent panel on top that
 * holds a square flag and a QuoteCell whose value text is the quote's unit times the rate.
 */
package unnamed;

class CurrencyRow extends ListItem 
{
    /**
     * Uses the static image set by the CurrencyTableModel constructor, which must have run before
     * any row is built.
     */
    ImageItem background =  new ImageItem(CurrencyTableModel.getCellBackground());
    Component panel; 
    private ImageItem flag; 
	QuoteCell rowValue; 

    public CurrencyRow(int typeId, String label, Quote quote, float rate, String code, int cellWidth, int cellHeight)
    {
        super(typeId, label);
        // For example, a 320×50 cell gives the background (5, 5, 310, 45), a 31 px flag at (7, 7)
        // and a QuoteCell at x 38 that is 272 wide.
        background.setBounds(new Rectangle(5, 5, cellWidth - 5 * 2, cellHeight - 5));
        addChild(background);
        panel = new Component(background.getBounds());

        panel.setBackground(Color.getTransparent());
        addChild(panel);
        ScalableImage flagImage = new ScalableImage(quote.getIconName());
        flag = new ImageItem(flagImage);
        int dimension = background.getLocalBounds().getHeight() - 7 * 2;
        flag.setBounds(new Rectangle(7, 7, dimension, dimension));
        panel.addChild(flag);
        // For example, unit 100 and rate 0.5 give the value text "50.0"; the unit is also passed
        // in as text.
        rowValue = new QuoteCell(new Rectangle(7 + dimension, 0, background.getLocalBounds().getWidth()
                - dimension - 7, background.getLocalBounds().getHeight() ), Float.toString(quote.getUnit() * rate), new Integer(quote.getUnit()).toString(),
                quote.getCode(), code, rate, quote.getName());
        panel.addChild(rowValue);
    }

	
	public String getCode()
	{
		return rowValue.getCode();
	}

	/**
	 * Swaps the code, name and flag to the given quote; the cell's value is left unchanged.
	 */
	public void setQuote(Quote info)
	{
		rowValue.setQuote(info);
		flag.setImage(new ScalableImage(info.getIconName()));
	}

	public void setText(String text)
	{
		rowValue.setTitle(text);
	}

    public String getName() {
        return rowValue.getName();
    }
}
