package unnamed;

 /**
  * A single tap selects a side and starts editing. A double tap ends editing and hides the
  * keyboard. It then sends the text to the from or to handler by field id and re-enables both
  * sides.
  */
 class AmountInputListener extends GestureAdapter 
{
        private ExchangeCalculatorPanel owner;

        public AmountInputListener(ExchangeCalculatorPanel paramExchangeCalculatorPanel)
        {
        	this.owner = paramExchangeCalculatorPanel;
        }

        @Override
        public boolean onSingleTap(EditField paramEditField)
        {
        	this.owner.selectSide(paramEditField.getId());
        	paramEditField.setEditing(true);
        	return false;
        }

        @Override
        public boolean onDoubleTap(EditField paramEditField)
        {
        	paramEditField.showKeyboard(false);
        	paramEditField.setEditing(false);
        	String str = paramEditField.getText2();
        	if (paramEditField.getId() == ExchangeCalculatorPanel.ID_FROM_INPUT)
        		this.owner.applyFromInput(str);
        	else
        		this.owner.applyToInput(str);
        	this.owner.enableInput();
        	return false;
        }
    }
