/*
 * Header row for the bank list. It shows three white captions on BankPanel.colorDark, in
 * quarter-width columns of its own width, at the same x positions BankRow uses for its name, value
 * and rate labels. The captions line up with the rows when both widths match.
 */
package unnamed;

class HeaderPanel extends Component 
{
    private String rightTitle = "换得";
    private TextLabel bankLabel;
    private TextLabel exchangeLabel;
    private TextLabel savingLabel;

    public HeaderPanel(Rectangle rect)
    {
        super(rect);
        setBackground(BankPanel.colorDark);
        // For example, width 480 puts the captions at x 60, 180 and 320, with widths 180, 120 and
        // 120.
        final int colWidth = rect.getWidth() / 4; 
        final int itemHeight = rect.getHeight(); 
        final FontStyle labelFont = FontStyle.withSize(14f);

        bankLabel = new TextLabel(new Rectangle(colWidth / 2, 0, colWidth * 3 / 2, itemHeight));
        bankLabel.setText("银行名称");
        bankLabel.setTextColor(Color.getWhite());
        bankLabel.setFont(labelFont);
        bankLabel.setAlignment(0);
        addChild(bankLabel);

        exchangeLabel = new TextLabel(new Rectangle(colWidth * 2 - colWidth / 2, 0, colWidth, itemHeight));
        exchangeLabel.setText(rightTitle);
        exchangeLabel.setTextColor(Color.getWhite());
        exchangeLabel.setFont(labelFont);
        exchangeLabel.setAlignment(1);
        addChild(exchangeLabel);

        savingLabel =  new TextLabel(new Rectangle(colWidth * 3 - colWidth / 2 + 20, 0, colWidth, itemHeight));
        savingLabel.setText("节省￥");
        savingLabel.setTextColor(Color.getWhite());
        savingLabel.setFont(labelFont);
        savingLabel.setAlignment(1);
        addChild(savingLabel);
    }
}
