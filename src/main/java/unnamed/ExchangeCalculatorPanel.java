/*
 * Two-sided currency converter: each side has a flag button that opens a currency picker, a label
 * with code and name, and a numeric field. A double tap in a field calls applyFromInput or
 * applyToInput, which accept an integer from 1 to 80000, rescale the other side by the ratio of
 * the new entry to the last one, and pass the source amount to the ExchangeScreen. onUpdate
 * applies a picked currency to the side recorded in selectedSide, and equal currencies on both
 * sides put both amounts at 50000. disableInput locks the controls while the picker is open, and
 * enableInput unlocks them and stops the screen updates that selectSide starts.
 */
package unnamed;

import java.util.Vector;

/**
 * A two-sided converter. Each side has a currency button, a label and an amount field. fromAmount
 * mirrors the value in fromInput and amount the value in toInput.
 */
public class ExchangeCalculatorPanel extends Component implements ComponentListener, QuoteListener
{
     private DialogBuilder dialog;
     private ImageItem background;
     private Component panel;
     private ImageItem arrowImage;
     private ButtonView fromButton;
     private ButtonView toButton;
     private TextLabel fromLabel;
     private TextLabel toLabel;
     private EditField fromInput;
     private EditField toInput;
     /**
      * Last accepted source amount; applyFromInput divides by it before replacing it.
      */
     private double fromAmount;
     private double amount;
     private FontStyle labelFont;
     private FontStyle inputFont;
     
     private Color labelColor;
     private Color inputColor;
     private CurrencyPicker ratePicker;
     /**
      * ID_FROM or ID_TO of the flag button last tapped; onUpdate uses it to decide which side
      * receives the picked currency.
      */
     private int selectedSide = 0;
     
     /**
      * Picker list, copied from the controller once and reused; its TWD entry is removed.
      */
     private Vector currencies = null;
     private ExchangeScreen converter;
     private Quote fromCode;
     private Quote toCode;
     /**
      * Ids 0 and 1 tag the flag buttons, 2 and 3 the amount fields; AmountInputListener routes by
      * the field id.
      */
     public static int ID_FROM = 0;
     public static int ID_TO = 1;
     public static int ID_FROM_INPUT = 2;
     public static int ID_TO_INPUT = 3;
     /**
      * Set at the start of each apply call from RateService.hasRate for the current pair.
      */
     private boolean pairSupported;
     
     public ExchangeCalculatorPanel(Rectangle bounds, Quote from, Quote to, ExchangeScreen screen)
     {
         super(bounds);
         initFonts();
         this.converter = screen;
         this.fromCode = from;
         this.toCode = to;
         initViews();
     }

     /**
      * Fonts and colors must exist before initViews reads them, so the constructor calls this
      * first.
      */
     private void initFonts(){
         this.labelFont = FontStyle.withSize(14.0F);
         this.inputFont = FontStyle.createBold(16.0F);
         this.labelColor = Color.getWhite();
         this.inputColor = Color.getTransparent();
     }
     
     private void initViews()
     {
             Rectangle bounds = getLocalBounds();

             this.background = new ImageItem(new ScalableImage("black02.png"));
             this.background.setBounds(bounds);
             addChild(this.background);
             this.panel = new Component(bounds);
             this.panel.setBackground(Color.getTransparent());
             addChild(this.panel);
             int margin = 10;

             // Buttons are square, the panel height less a 10-pixel margin at top and bottom; a
             // 60-pixel panel gives 40.
             int buttonWidth = bounds.getHeight() - (margin << 1);
             int buttonHeight = bounds.getHeight() - (margin << 1);
             
             this.fromButton = ButtonView.create(0);
             this.fromButton.setBounds(new Rectangle(margin, margin, buttonWidth, buttonHeight));
             this.fromButton.setBackground(new ScalableImage(this.fromCode.getImageName()), 0);
             this.fromButton.setClickListener(this, 6);
             this.fromButton.setButtonId(ID_FROM);
             this.panel.addChild(this.fromButton);

             
             // The label takes the upper half of the button height, 5 pixels right of the button
             // and lifted 3 pixels.
             this.fromLabel = new TextLabel(new Rectangle(margin + (buttonWidth + 5), margin - 3, 150, buttonHeight / 2));
             this.fromLabel.setText(this.fromCode.getCode()
                             + this.fromCode.getText());
             this.fromLabel.setFont(this.labelFont);
             this.fromLabel.setBackground(this.inputColor);
             this.fromLabel.setTextColor(this.labelColor);

             this.panel.addChild(this.fromLabel);
             
             // Fields are 20 pixels taller than half the button height.
             int extraHeight = 10 << 1;
             this.fromInput = new EditField(new Rectangle(margin + (buttonWidth + 5), 
                             margin + buttonHeight / 2 - 3, 150, buttonHeight / 2 + extraHeight));
             // "--" marks a side with no value; applyFromInput reads a target of "--" as 0.
             this.fromInput.setText("--");
             this.fromInput.setTextStyle(inputFont);
             this.fromInput.setBackgroundStyle(0);
             this.fromInput.setInputMode(2);
             this.fromInput.setImeAction(9);
             this.fromInput.setAlignment(0);
         this.fromInput.setTextColor(Color.getWhite());
             this.fromInput.setListener(new AmountInputListener(this));
             this.fromInput.setId(ID_FROM_INPUT);
             this.panel.addChild(this.fromInput);

             
             ScalableImage arrowIcon = new ScalableImage("dui00.png");
             // The arrow is drawn at half the icon's size, 85 pixels into the source label column,
             // and is added to this component rather than to panel.
             this.arrowImage = new ImageItem(new Rectangle(margin + (buttonWidth + 5) + 85, (buttonHeight - arrowIcon
                             .getSize().getHeight()) / 2 + extraHeight, 
                             arrowIcon.getSize().getWidth() / 2, arrowIcon.getSize()
                                     .getHeight() / 2));
             this.arrowImage.setImage(arrowIcon);
             addChild(this.arrowImage);
             
             
             // The target column starts 120 pixels after the source column.
             int toX = margin + (buttonWidth + 5) + 120;
             this.toButton = ButtonView.create(0);
             this.toButton.setBounds(new Rectangle(toX, margin, buttonWidth, buttonHeight));
             this.toButton.setBackground(new ScalableImage(this.toCode.getImageName()), 0);
             this.toButton.setClickListener(this, 6);
             this.toButton.setButtonId(ID_TO);
             this.panel.addChild(this.toButton);

             
             this.toLabel = new TextLabel(new Rectangle(toX + (buttonWidth + 5), margin - 3, 150, buttonHeight / 2));
             this.toLabel.setText(this.toCode.getCode() + this.toCode.getText());
             this.toLabel.setFont(this.labelFont);
             this.toLabel.setBackground(this.inputColor);
             this.toLabel.setTextColor(this.labelColor);
             this.panel.addChild(this.toLabel);

             // The target field is 30 pixels wider than the source field.
             this.toInput = new EditField(new Rectangle(toX + (buttonWidth + 5), margin
                             + buttonHeight / 2 - 3, 150 + 30, buttonHeight / 2 + extraHeight));
             this.toInput.setText("--");
             this.toInput.setTextStyle(inputFont);
             this.toInput.setBackgroundStyle(0);
             this.toInput.setInputMode(2);
             this.toInput.setImeAction(9);
             this.toInput.setAlignment(0);
             this.toInput.setTextColor(Color.getWhite());
             this.toInput.setListener(new AmountInputListener(this));
             this.toInput.setId(ID_TO_INPUT);
             this.panel.addChild(this.toInput);
     }
     
     
     
     /**
      * Called when the picker is closed without a choice; ratePicker must already have been
      * created by onComponentEvent.
      */
     @Override
     public void onClear()
     {
         this.ratePicker.removeFromParent();
         enableInput();
     }

    /**
     * Values of 10000000 or more are shown without their fraction, so 12345678.9 is formatted as
     * 12345678; the screen still gets the full value.
     */
    public void setFromAmount(double value)
    {
        this.fromAmount = value;
        String text = value >= 10000000.0D ? AppController.formatDecimal(String.valueOf(new Double(this.fromAmount).intValue())) : AppController
                        .formatDecimal(String.valueOf(this.fromAmount));
        this.fromInput.setText(text);
        this.converter.setAmount(value);
    }

    /**
     * Enables only the field whose id matches and starts the screen's updates; enableInput stops
     * them again.
     */
    public void selectSide(int id){
        this.fromInput.setEnabled(id == fromInput.getId());
        this.toInput.setEnabled(id == toInput.getId());
        this.fromButton.setFocusable(id == this.fromLabel.getId());
        this.toButton.setFocusable(id == this.toLabel.getId());
        this.converter.startUpdates();
    }

     @Override
     public void onComponentEvent(Callback source)
     {
         // Remembers which flag was tapped, opens a picker for that side and locks input while it
         // is shown.
         this.selectedSide = ((ButtonView)source).getId();
         // The first three characters of this label, the currency code, are passed to the picker.
         String label = this.selectedSide == ID_FROM ? this.fromLabel.getText() : this.toLabel.getText();
         this.currencies = this.currencies == null ? new Vector(AppController
                         .getInstance().getCurrencyList()) : this.currencies;
         // Removes the first TWD entry; since the list is kept, later calls find none.
         for (int i = 0; i < this.currencies.size(); i++)
         {
             Quote currency = (Quote)this.currencies.get(i);
             if (currency.getCode().equals("TWD"))
             {
                 this.currencies.removeElementAt(i);
                 break;
             }
         }
                 
         this.ratePicker = new CurrencyPicker(this.currencies, label
                         .substring(0, 3), new Rectangle(10, 100, 300, 300));
         this.ratePicker.setListener(this);
         AppController.getInstance().show(this.ratePicker);
         disableInput();
         this.fromInput.showKeyboard(false);
         this.toInput.showKeyboard(false);
     }

     @Override
     public void onUpdate(Quote quote)
     {
         // The picker is removed before the chosen quote is applied to the side in selectedSide.
         this.ratePicker.removeFromParent();
         if (this.selectedSide == ID_FROM)
         {
                 this.fromButton.setBackground(
                                 new ScalableImage(quote.getImageName()), 0);
                 this.fromLabel.setText(quote.getCode()
                                 + quote.getText());
                 this.fromCode = quote;
                 // Same currency on both sides: both fields and amounts become 50000, and
                 // setFromAmount passes that to the screen; otherwise the target shows "--" until
                 // a new amount is entered.
                 if (quote.getCode().equals(this.toCode.getCode())){
                     this.fromInput.setText("50000");
                     this.toInput.setText("50000");
                     setFromAmount(50000);
                     setAmount(50000);
                 }else
                     this.toInput.setText("--");
                 
                 // The screen gets the new source code after the fields are set.
                 this.converter.setSourceCode(quote.getCode());
         }
         else
         {
                 this.toButton.setBackground(
                                 new ScalableImage(quote.getImageName()), 0);
                 this.toButton.invalidate();
                 this.toLabel.setText(quote.getCode()
                                 + quote.getText());
                 this.toCode = quote;
                 if (quote.getCode().equals(this.fromCode.getCode())){
                     this.fromInput.setText("50000");
                     this.toInput.setText("50000");
                     setFromAmount(50000);
                     setAmount(50000);
                 }else
                     this.toInput.setText("--");
                 this.converter.setTargetCode(quote.getCode());
         }
         enableInput();
    }

    /**
     * Handles a finished edit of the source field. Text equal to the formatted current amount is
     * ignored. Otherwise it must be an integer from 1 to 80000 with no leading zero or trailing
     * point, or the warning dialog appears and the old amount is restored. Example: target 700 for
     * source 100 and new source 200 gives 700 × 200 / 100 = 1400.
     */
    public void applyFromInput(String text){
        this.pairSupported = RateService.getInstance().hasRate(this.fromCode.getCode(), this.toCode.getCode());
        try{
            if(!fromCode.getCode().equals(this.toCode.getCode())){
                // Unchanged text skips every check, so confirming the shown value again has no
                // effect.
                if(!text.equals(AppController.formatDecimal(new Double(this.fromAmount).toString()))){
                    // Leading zeros and a trailing point are rejected before parsing;
                    // Integer.valueOf also throws on text such as 1.5, which ends in the same
                    // handler.
                    if ((text.startsWith("0")) || (text.endsWith(".")))
                        throw new Exception();
                    int i = Integer.valueOf(text).intValue();
                    // A target of "--" counts as 0, so the new target is 0.
                    double d = this.toInput.getText().equals("--") ? 0.0D : Double.valueOf(this.toInput.getText()).doubleValue();
                    // An out-of-range value raises the dialog only when the pair has a rate;
                    // without a rate, any value just sets the target to "--".
                    if ((i > 80000) || (i <= 0) || !this.pairSupported){ 
                        if(this.pairSupported){
                            throw new Exception();
                        }else
                            this.toInput.setText("--");
                    }else{
                        // The new target keeps the old ratio of target to source, applied to the
                        // new source.
                        this.amount = (d * i / this.fromAmount);
                        this.toInput.setText(AppController.formatDecimal(String.valueOf(this.amount)));
                        // fromAmount is replaced only after it has served as the divisor.
                        this.fromAmount = i;
                        this.converter.setAmount(i);
                    }
                }
            }else if(fromCode.getCode().equals(this.toCode.getCode())){
                // With equal currencies, an edit is undone by restoring fromAmount.
                this.fromInput.setText(new Double(this.fromAmount).toString());
            }
        }catch (Exception e)
        {
            // The warning dialog is shown, then the field is reset to the last accepted source
            // amount.
            this.dialog = new DialogBuilder("\u63d0\u793a", "\u8bf7\u8f93\u51651~80000\u4e4b\u95f4\u7684\u6574\u6570\uff01", null,
                            "\u786e\u5b9a", null);
            this.dialog.show();
            this.fromInput.setText(AppController.formatDecimal(String.valueOf(this.fromAmount)));
        }
    }
    
    

     /**
      * Same 10000000 threshold as setFromAmount, but the screen is not told.
      */
     public void setAmount(double value)
     {
         this.amount = value;
         String text = value >= 10000000.0D ? AppController.formatDecimal(String.valueOf(new Double(this.amount).intValue())) : AppController
                         .formatDecimal(String.valueOf(this.amount));
         this.toInput.setText(text);
     }

    /**
     * Mirrors applyFromInput for the target field: a valid integer i sets the source to source × i
     * / old target, so source 100 for target 700 with a new target of 1400 gives 200, and the
     * screen gets the new source. Equal currencies put the target back to 50000.
     */
    public void applyToInput(String text){
        this.pairSupported = RateService.getInstance().hasRate(this.fromCode.getCode(), this.toCode.getCode());
        try{
            if(!fromCode.getCode().equals(this.toCode.getCode())){
                if(!text.equals(AppController.formatDecimal(new Double(this.amount).toString()))){
                    if ((text.startsWith("0")) || (text.endsWith(".")))
                        throw new Exception();
                    int i = Integer.valueOf(text).intValue();
                    // Float.valueOf throws on "--" or any text that is not a plain number, which
                    // also leads to the dialog.
                    float f = Float.valueOf(this.fromInput.getText());
                    if ((i > 80000) || (i <= 0) || !this.pairSupported){
                        if(this.pairSupported){
                            throw new Exception();
                        }else
                            this.toInput.setText("--");
                    }else{
                        this.fromAmount = (f * i / this.amount);
                        this.fromInput.setText(AppController.formatDecimal(String.valueOf(this.fromAmount)));
                        this.amount = i;
                        this.converter.setAmount(this.fromAmount);
                    }
                }
            }else if(fromCode.getCode().equals(this.toCode.getCode())){
                this.toInput.setText("50000");
            }
        }catch (Exception e)
        {
            this.dialog = new DialogBuilder("\u63d0\u793a", "\u8bf7\u8f93\u51651~80000\u4e4b\u95f4\u7684\u6574\u6570\uff01", null,
                            "\u786e\u5b9a", null);
            this.dialog.show();
            // Restores the last target amount, or "--" when the pair has no rate.
            this.toInput.setText(AppController.formatDecimal(String.valueOf(this.pairSupported ? this.amount : "--")));
        }
    }
    
    

    /**
     * Locks both fields and both flag buttons while the picker is open.
     */
    public void disableInput(){
        System.out.println("stop user touch");
        this.fromInput.setEnabled(false);
        this.toInput.setEnabled(false);
        this.fromButton.setFocusable(false);
        this.toButton.setFocusable(false);
    }

    /**
     * Unlocks both fields and both flag buttons and stops the screen's updates.
     */
    public void enableInput()
    {
        this.fromInput.setEnabled(true);
        this.toInput.setEnabled(true);
        this.fromButton.setFocusable(true);
        this.toButton.setFocusable(true);
        this.converter.stopUpdates();
    }

    /**
     * Hides both keyboards, then unlocks input and ends editing.
     */
    public void reset(){
        this.fromInput.showKeyboard(false);
        this.toInput.showKeyboard(false);
        resetInputs();
    }

    /**
     * True while either field is in editing mode.
     */
    public boolean isEdited(){
        boolean edFrom = this.fromInput.isEditing();
        boolean edTo = this.toInput.isEditing();
        return edFrom || edTo;
    }
    
    public void resetInputs(){
        enableInput();
        this.fromInput.setEditing(false);
        this.toInput.setEditing(false);
    }
}
