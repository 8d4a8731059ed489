/*
 * Routes taps on the calculator's two amount fields back to the owning panel: a single tap selects
 * that side and starts editing, and a double tap ends editing and submits the text.
 */
package unnamed;

 class AmountInputListener extends GestureAdapter 
{
        private ExchangeCalculatorPanel owner;

        public AmountInputListener(ExchangeCalculatorPanel owner)
        {
        	this.owner = owner;
        }

        @Override
        public boolean onSingleTap(EditField field)
        {
        	this.owner.selectSide(field.getId());
        	field.setEditing(true);
        	return false;
        }

        @Override
        public boolean onDoubleTap(EditField field)
        {
        	field.showKeyboard(false);
        	field.setEditing(false);
        	String text = field.getText();
        	// Any id other than ID_FROM_INPUT goes to the to-side handler.
        	if (field.getId() == ExchangeCalculatorPanel.ID_FROM_INPUT)
        		this.owner.applyFromInput(text);
        	else
        		this.owner.applyToInput(text);
        	this.owner.enableInput();
        	return false;
        }
    }
