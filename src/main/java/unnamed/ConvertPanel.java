/*
 * Shows the current base currency as a bar with its flag, code and name, a caption and the fixed
 * value 100, all under a focusable overlay button. Clicking the overlay reaches onComponentEvent,
 * which opens a CurrencyPicker with the cached currency list and the current code. The picker
 * reports back through onUpdate or onClear. onUpdate refreshes the labels and flag and passes the
 * chosen quote to RateOverviewScreen.showRate. Overlay focus is off while the picker is shown and
 * is turned back on by either callback or by setOverlayFocusable.
 */
package unnamed;

import java.util.Vector;

public class ConvertPanel extends Component implements ComponentListener, QuoteListener
{

    private ButtonView overlay;

	private TextLabel rateLabel; 

	private TextLabel nameLabel; 

	private TextLabel valueField; 

	private ImageItem flagImage; 

	private FontStyle smallFont; 

	private FontStyle nameFont; 


	private FontStyle valueFont; 

	private CurrencyPicker searchDialog; 

	/**
	 * Caption drawn just after the currency name.
	 */
	private String defaultText = "(基准货币)"; 

	/**
	 * Currency list from AppController, fetched on the first click and reused afterwards.
	 */
	private Vector candidates = null; 

	/**
	 * Code, a space and a tab, then the name; the picker takes the first three characters as the
	 * current code.
	 */
	private String displayName; 

	private String iconName; 

	private RateOverviewScreen listener; 

	public ConvertPanel(Rectangle rect, RateOverviewScreen resultListener, String code)
	{
		super(rect);
	    Quote info = AppController.getInstance().getCurrency(code);
		// Built before layout, which positions the caption from the measured width of this text.
		displayName = info.getCode()+ " \t" + info.getName(); //$NON-NLS-1$
		// The fonts must exist before layout measures text with them.
		initFonts();
		iconName = info.getIconName();
		layout(rect);
		listener = resultListener;
	}

    private void layout(Rectangle bg)
    {
        final int hPadding = 5;
        final int vPadding = 5;

        overlay = ButtonView.create(1);
        // For example, a 320×64 area gives vInset 10 and overlay bounds (5, 10, 310, 44).
        int vInset = bg.getWidth() / 32;
        overlay.setBounds(new Rectangle(5, vInset,
                bg.getWidth() - 2 * hPadding, bg.getHeight() - 2 * vInset));
        overlay.setBackground(new ScalableImage("black02.png"), 0);
        overlay.setClickListener(this, 6);
        overlay.setFocusable(true);
        addChild(overlay);


        int left = 0;
        left += hPadding;

        // 图标
        ScalableImage flag = new ScalableImage(iconName);
        flagImage = new ImageItem(flag);
        // The flag is drawn at two thirds of its image size and centred vertically; a 48×36 image
        // in a 64-high bar becomes 32×24 at top 20.
        int itemWidth = flag.getSize().getWidth() * 2 / 3;
        int itemHeight = flag.getSize().getHeight() * 2 / 3;

        flagImage.setBounds(new Rectangle(left + hPadding, (bg.getHeight() - itemHeight) / 2, itemWidth,
                itemHeight));
        addChild(flagImage);

        // 币种名
        final int smallItemHeight = smallFont.getIntSize() + 10;
        final int spacing = hPadding * 4;
        // x is the flag's width plus 25; the label is 200 wide and as high as the small font size
        // plus 10.
        nameLabel = new TextLabel(new Rectangle(flagImage.getLocalBounds().getWidth() + 20 + hPadding,
                (bg.getHeight() - smallItemHeight) / 2, 200, smallItemHeight));
        nameLabel.setTextColor(Color.getWhite());
        nameLabel.setText(displayName);

        nameLabel.setFont(nameFont);

        nameLabel.setBackground(Color.getTransparent());
        addChild(nameLabel);

        // 基准货币
        int textWidth = smallFont.measureWidth(defaultText);
        final int labelHeight = smallFont.getIntSize() + vPadding;
        // Placed 5 px past the name text as measured in nameFont; updateInfo recomputes this
        // position after the name changes.
        rateLabel = new TextLabel(new Rectangle(nameLabel.getBounds().getLeft() + nameFont.measureWidth(displayName) + 5,
                (bg.getHeight() - labelHeight) / 2 + 2, textWidth, labelHeight));
        rateLabel.setTextColor(Color.getWhite());

        rateLabel.setFont(smallFont);
        rateLabel.setText(defaultText);
        rateLabel.setBackground(Color.getTransparent());
        addChild(rateLabel);

        // 基准值
        textWidth = valueFont.measureWidth("100") + hPadding; //$NON-NLS-1$
        final int elemHeight = valueFont.getIntSize() + vPadding;
        // The field is as wide as "100" plus 5 and ends 13 px from the bar's right edge.
        valueField = new TextLabel(
                new Rectangle(bg.getWidth() - textWidth - 13
                        - 0, (bg.getHeight() - elemHeight) / 2, textWidth, elemHeight));
        valueField.setText("100"); //$NON-NLS-1$
        valueField.setFont(valueFont);
        valueField.setTextColor(Color.getWhite());
        valueField.setBackground(Color.getTransparent());
        addChild(valueField);
    }

	private void initFonts()
	{
		smallFont = FontStyle.withSize(14);
		nameFont = FontStyle.withSize(20);
		valueFont = FontStyle.withSize(20);
	}

	@Override
	public void onClear()
	{
		// searchDialog is assigned only in onComponentEvent, so a picker must have been opened
		// before this is called.
		searchDialog.removeFromParent();
		overlay.setFocusable(true);
	}

	
	@Override
	public void onComponentEvent(Callback callback) 
	{
        // Fixed picker area, independent of this panel's bounds.
        Rectangle screenBounds = new Rectangle(10, 100, 300, 300);
	    candidates = candidates == null ? AppController.getInstance().getCurrencyList() : candidates;
        // An exception skips the remaining steps, so overlay focus is turned off only after the
        // picker has been shown.
        try {
            searchDialog = new CurrencyPicker(candidates,
                    			displayName.substring(0, 3), screenBounds);
    		searchDialog.setListener(this);
    		AppController.getInstance().show(searchDialog);
    		overlay.setFocusable(false);
        } catch (Exception e) {
        }
	}

	
	@Override
	public void onUpdate(Quote info)
	{
		// Removes the picker first, then updates the labels, informs the screen and restores
		// overlay focus.
		searchDialog.removeFromParent();
		updateInfo(info);
        listener.showRate(info);
        overlay.setFocusable(true);
	}
	public void updateInfo(Quote info)
	{
		displayName = info.getCode()+ " \t" + info.getName(); //$NON-NLS-1$
		nameLabel.setText(displayName);
		// Keeps the caption's top, width and height; only its x follows the new name width.
		rateLabel.setBounds(new Rectangle(nameLabel.getBounds().getLeft() + nameFont.measureWidth(displayName) + 5,
		                rateLabel.getBounds().getTop(), rateLabel.getBounds().getWidth(),
						rateLabel.getBounds().getHeight()));
		flagImage.setImage(new ScalableImage(info.getIconName()));
	}
	/**
	 * Used by TopMenuPanel to switch overlay focus on or off.
	 */
	public void setOverlayFocusable(boolean state)
	{
	    overlay.setFocusable(state);
	}
}
