package unnamed;

/**
 * Column header for the bank table. Its x offsets match BankRow, so the headings sit over the
 * values.
 */
class HeaderPanel extends Component 
{
    private String rightTitle = "换得";
    private TextLabel bankLabel;
    private TextLabel exchangeLabel;
    private TextLabel savingLabel;

    public HeaderPanel(Rect2 rect)
    {
        super(rect);
        setBackground(BankPanel.colorDark);
        // The width splits into quarters, and the labels start at 0.5, 1.5 and 2.5 quarters, the
        // last shifted 20px. A width of 320 gives x = 40, 120 and 220.
        final int colWidth = rect.getWidth() / 4; 
        final int itemHeight = rect.getHeight(); 
        final FontStyle labelFont = FontStyle.withSize(14f);

        bankLabel = new TextLabel(new Rect2(colWidth / 2, 0, colWidth * 3 / 2, itemHeight));
        bankLabel.setText3("银行名称");
        bankLabel.setTextColor2(Color.getWhite());
        bankLabel.setFont(labelFont);
        bankLabel.setGravity2(0);
        addChild(bankLabel);

        exchangeLabel = new TextLabel(new Rect2(colWidth * 2 - colWidth / 2, 0, colWidth, itemHeight));
        exchangeLabel.setText3(rightTitle);
        exchangeLabel.setTextColor2(Color.getWhite());
        exchangeLabel.setFont(labelFont);
        exchangeLabel.setGravity2(1);
        addChild(exchangeLabel);

        savingLabel =  new TextLabel(new Rect2(colWidth * 3 - colWidth / 2 + 20, 0, colWidth, itemHeight));
        savingLabel.setText3("节省￥");
        savingLabel.setTextColor2(Color.getWhite());
        savingLabel.setFont(labelFont);
        savingLabel.setGravity2(1);
        addChild(savingLabel);
    }
}
