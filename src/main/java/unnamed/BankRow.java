/*
 * A list row for one bank. It lays out a logo and three text labels in quarter-width columns of
 * BankPanel.panelWidth, with BankPanel.rowHeight as the row height.
 */
package unnamed;

class BankRow extends ListItem 
{
    private ImageItem logo;  
    private TextLabel nameLabel;  
    private TextLabel valueLabel;  
    private TextLabel rateLabel;  
    private FontStyle font;  
    private Color color;  
    private BankTableModel table; 

    public BankRow(int typeId, String tag, ScalableImage image, String name, double value, double rate, BankTableModel parent)
    {
        super(typeId, tag);
        // Runs before layout so the labels get this font and color.
        initStyle();
        table = parent;
        layout(image, name, value, rate);
    }

    private void layout(ScalableImage image, String name, double value, double rate) 
    {
        // For example, panelWidth 480 gives colWidth 120: the name label sits at x 60 with width
        // 195, the value label at x 180 with width 130, and the rate label at x 320 with width
        // 120.
        final int colWidth = BankPanel.panelWidth / 4;
        final int itemHeight =  BankPanel.rowHeight; 
        logo = new ImageItem(image);
        // 15 / 2 is the integer 7, so with rowHeight 45 the logo is a 30 px square at (7, 7).
        logo.setBounds(new Rectangle(0 + 15 / 2, 15 / 2, itemHeight - 15, itemHeight - 15));
        addChild(logo);

        nameLabel = new TextLabel(new Rectangle(colWidth / 2, 0, colWidth * 2 - itemHeight, itemHeight));
        nameLabel.setText(name);
        nameLabel.setFont(font);
        nameLabel.setTextColor(color);
        nameLabel.setAlignment(0);
        addChild(nameLabel);

        valueLabel = new TextLabel(new Rectangle(colWidth * 2 - colWidth / 2, 0, colWidth + 10, itemHeight));
        // Double.toString switches to scientific notation from 10^7 upward, so such values are cut
        // to an int first; for example, 12345678.9 becomes "12345678".
        if (value >= 10000000) {
            valueLabel.setText(AppController.formatDecimal(String.valueOf(new Double(value).intValue())));
        } else {
            valueLabel.setText(AppController.formatDecimal(String.valueOf(value)));
        }

        valueLabel.setFont(font);
        valueLabel.setTextColor(color);
        valueLabel.setAlignment(1);
        addChild(valueLabel);

        rateLabel = new TextLabel(new Rectangle(colWidth * 3 - colWidth / 2 + 20, 0, colWidth, itemHeight));
        rateLabel.setText(AppController.formatDecimal(String.valueOf(rate)));
        rateLabel.setFont(font);
        rateLabel.setTextColor(color);
        rateLabel.setAlignment(1);
        addChild(rateLabel);
    }

    private void  initStyle() {
        font = FontStyle.withSize(14f);
        color = Color.getWhite();
    }

    
    /**
     * BankRowAdapter uses this to get the bank name it passes to showDetail.
     */
    public String getName() {
        return nameLabel.getText();
    }
}
