/*
 * Popup for choosing a currency: a navigation bar with cancel and done items above a wheel that
 * lists the given quotes and starts on the quote matching the given code. Done reports the model's
 * selected quote to the listener through onUpdate; cancel calls onClear.
 */
package unnamed;

import java.util.Vector;

public class CurrencyPicker extends Component implements ComponentListener {
	
	private QuoteListener listener;
	private ChoiceModel listModel;
	
	private int cancelChoice = 0;
	private int confirmChoice = 1;
	private int selectedIndex = 0;

	public CurrencyPicker(Vector quotes, String code, Rectangle bounds) {
		listener = null;
		listModel = null;
		listModel = new ChoiceModel(quotes);
		
		// With no match, an empty list or a null code, the selection stays at 0.
		if(quotes != null && quotes.size() > 0 && code != null){
			for(int i = 0; i < quotes.size(); i++){	
				if(((Quote)quotes.get(i)).getCode().equals(code)){
					selectedIndex = i;
					break;
				}
			}
		}
		
		buildLayout(bounds);
	}
	
	public void onComponentEvent(Callback source) {
		// Items are told apart by the codes set in buildLayout; anything that is not the confirm
		// code counts as cancel. With no listener set, both do nothing.
		if(((ModelItem)source).getCode() == confirmChoice){
			if(listener != null){
				listener.onUpdate(listModel.getSelected());
			}
		}
		else{
			if(listener != null)
				listener.onClear();
		}
	}
	
	public void setListener(QuoteListener listener){
		this.listener = listener;
	}
	
	private static final int PADDING = 10;
	
	public void buildLayout(Rectangle bounds){
		setBounds(bounds);
		
		NavigationBar titleBar = new NavigationBar(new Rectangle(0, PADDING, bounds.getWidth(), 44));
		PageInfo page = new PageInfo();
		titleBar.setStyle(1);
		page = new PageInfo("切换外汇");
		
		ModelItem confirmItem = new ModelItem("完成", 2, this);
		confirmItem.setCode(confirmChoice);
		page.setRightItem(confirmItem);	
		ModelItem cancelItem = new ModelItem("取消", 0, this);
		cancelItem.setCode(cancelChoice);
		page.setBackItem(cancelItem);
		titleBar.pushPage(page, true);	
		addChild(titleBar);
		
		// The wheel sits under the bar, and its height is 200 - 44 = 156.
		WheelPicker picker = new WheelPicker(new Rectangle(0, PADDING + 44, bounds.getWidth(), 200 - 44));
		picker.setAdapter(listModel);
		picker.setBackground(Color.getWhite());
		// Default the selection at widget construction time
		picker.scrollColumnTo(selectedIndex, 0);
		listModel.setSelected(selectedIndex);
		addChild(picker);
	}
}
