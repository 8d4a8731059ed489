/*
 * Draws one currency's bold code, its name and a value text on a transparent background, with the
 * value kept near the right edge. setValue replaces the value with 100 times the given rate, or
 * "--" for zero, and re-measures it to keep it at the right. setQuote swaps the code and name.
 */
package unnamed;

public class QuoteCell extends Component
{

    static int ALIGN_LEFT = 0;
    static int ALIGN_RIGHT = 1;

	private TextLabel rateLabel; 

	private TextLabel codeLabel; 

	private TextLabel nameLabel; 

	FontStyle font = FontStyle.withSize(16f);

	FontStyle boldFont = FontStyle.createBold(16f);

	private float value; 

	public QuoteCell(Rectangle rect, String rateText, String unitText, String code, String currency, float basePrice, String name)
	{
		super(rect);
		value = basePrice;
		// rateText becomes the right-hand text, and name becomes the name label text.
		layout(rect, rateText, unitText, code, currency, name);
	}

    private void layout(Rectangle rect, String value, String unitText, String code, String currency, String name)
    {
        setBackground(Color.getTransparent());
        // Labels are the bold size plus 20 high and centred vertically; if the bold size is 16, a
        // 45-high cell gives height 36 at top 4.
        final int itemHeight = boldFont.getIntSize() + 20;
        final int top = (rect.getHeight() - itemHeight) / 2;

        int left = 0;

        left += 20;
        codeLabel = new TextLabel(new Rectangle(left, top, 80, itemHeight));
        codeLabel.setText(code);
        codeLabel.setTextColor(Color.getWhite());
        codeLabel.setFont(boldFont);
        codeLabel.setBackground(Color.getTransparent());
        addChild(codeLabel);
        // Advances by 60, so the name label starts at x 80.
        left += 80 - 20;

        nameLabel = new TextLabel(new Rectangle(left, top, 80, itemHeight));
        nameLabel.setText(name);
        nameLabel.setTextColor(Color.getWhite());
        nameLabel.setFont(font);
        nameLabel.setBackground(Color.getTransparent());
        addChild(nameLabel);

        // The width equals the measured text, and the label ends 25 px from the right edge.
        rateLabel = new TextLabel(new Rectangle(getLocalBounds().getWidth() - font.measureWidth(value) - 25, top,

        font.measureWidth(value), itemHeight));
        rateLabel.setText(value);
        rateLabel.setFont(font);
        rateLabel.setTextColor(Color.getWhite());
        rateLabel.setBackground(Color.getTransparent());
        rateLabel.setZOrder(ALIGN_RIGHT);
        addChild(rateLabel);
    }

	
	public String getCode()
	{
		return codeLabel.getText();
	}

	public void setTitle(String title)
	{
		
	}

	
	public void setValue(float value)
	{
		// For example, 0.5 gives "50.0", while zero gives "0.0", which is shown as "--".
		String text = Float.valueOf(new Integer("100").intValue() * value).toString(); //$NON-NLS-1$
		rateLabel.setText((text.equals("0") || text.equals("0.0")) ? "--": text); //$NON-NLS-1$ //$NON-NLS-2$
		// Re-measured on each call so the text ends 10 px from the right edge.
		rateLabel.setBounds(new Rectangle(getLocalBounds().getWidth() - font.measureWidth(rateLabel.getText()) - 10, rateLabel.getBounds().getTop(), font.measureWidth(rateLabel.getText()), rateLabel.getBounds().getHeight()));
	}

	
	/**
	 * Changes only the code and name; the value and the flag are left to callers.
	 */
	public void setQuote(Quote quote)
	{
		codeLabel.setText(quote.getCode());
		nameLabel.setText(quote.getName());
	}

    public String getName() {
        return nameLabel.getText();
    }

}
