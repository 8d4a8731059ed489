/*
 * Exchange page: a converter for the source and target currency and amount on top, with a bank
 * list below. Changing either code reruns refreshRates, which clears the list and asks RateService
 * for rates. onResult reposts the reply as an event, and onChanged then updates the converter
 * result and the list. On the first visit the page is hidden behind a guide image, and a
 * three-second Scheduler is created for this page; onLeave reveals the page and removes the image.
 */
package unnamed;

import java.util.Vector;

public class ExchangeScreen extends Page implements ResultHandler, ChangeListener, PageLifecycle{
	
	private ExchangeCalculatorPanel converter;
	private BankPanel rateList;
	private ImageItem topBar;
	private Component topBarPanel;
	private ImageItem loadingImage;
	private String fromCode = "CNY";
	private String toCode = "USD";
	private double amount = 50000d;
	private String amountText = "0";
	private Rectangle bounds;
	
	public ExchangeScreen(Rectangle bounds){
		super();
		this.bounds = bounds;
		setup();
	}

	private void setup(){
		
	}
	
	private void refreshRates(){
		// Identical codes need no request, so the list is only cleared.
		if(!fromCode.equals(toCode)){
			rateList.reset();
			RateService.getInstance().requestRate(fromCode, toCode, this, amountText);
		} else {
			rateList.reset();
		}
	}
	
	/**
	 * Reverses the first-visit guide: the page becomes visible and the image is removed and
	 * released.
	 */
	public void onLeave() {
		getRoot().setHidden(false);
		loadingImage.removeFromParent();
		loadingImage = null;
	}

	public void setAmount(double amount){
		this.amount = amount;
		try{
			// The list's setAmount may throw before createRoot has built rateList; the stored
			// amount is kept either way.
			rateList.setAmount(amount);
		}catch(Exception e){}
	}
	
	/**
	 * The reply holds the rates at 0, the amounts at 1 and optional periods at 2. Characters 3 to
	 * 6 of the last rate's currency must equal the current target, for example "CNYUSD" gives
	 * "USD"; a reply for any other target is dropped. The converter then shows rate * amount, for
	 * example 0.14 * 50000 = 7000.
	 */
	public void onChanged(Object o) {
		Vector resp = (Vector) o;
		try {
			Vector rates = (Vector)resp.get(0);
			if(!((Rate) rates.get(rates.size()-1)).getCurrency().substring(3, 6).equals(toCode))
			{
				return ;
			}
			double result = ((Rate) rates.get(rates.size()-1)).getRate() * this.amount;
			converter.setAmount(result);
			rateList.setAmounts((Vector) resp.get(1));
			if(resp.size() == 3)
			{
				rateList.setPeriods((Vector) resp.get(2));
			}
			rateList.setRates((Vector) resp.get(0));
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
	}

	public void onResult(Vector response, String url) {
		// The reply is handed to EventPoster rather than applied here; onChanged does the work.
		EventPoster.postEvent(this, response);
	}

	public void createRoot(){
		super.createRoot();
		setTitle("兑换");
		getRoot().setBounds(bounds);
		
		Rectangle topBarBounds = new Rectangle(0,0, bounds.getWidth(), 70);
		topBar = new ImageItem(new ScalableImage("topmenubg.png"));
		topBar.setBounds(topBarBounds);
		show(topBar);
		
		topBarPanel = new Component(topBarBounds);
		topBarPanel.setBackground(Color.getTransparent());
		show(topBarPanel);
		
		// The converter is inset 6 on each side inside the 70-high bar, which leaves a height of
		// 58.
		converter = new ExchangeCalculatorPanel(new Rectangle(6
			, 6
			, bounds.getWidth() - 6 * 2
			, 70 - 6 * 2)
				, AppController.getInstance().getCurrency(fromCode)
			, AppController.getInstance().getCurrency(toCode)
			, this);
		converter.setFromAmount(amount);
		topBarPanel.addChild(converter);
		
		rateList = new BankPanel(new Rectangle(0, 70 + 0
			, bounds.getWidth()
			, bounds.getHeight() - 70 - 0));
		rateList.setAmount(amount);
		show(rateList);
		// The first request runs immediately with the defaults, CNY to USD.
		refreshRates();
		
		// checkFirstExchange also persists the flag, so the guide appears only once.
		if(AppController.getInstance().checkFirstExchange()){
			getRoot().setHidden(true);
			loadingImage = new ImageItem(new ScalableImage("no02.png"));
			loadingImage.setBounds(AppController.getInstance().getRoot().getLocalBounds());
			AppController.getInstance().show(loadingImage);
			
			Scheduler.create(3000l, this, false);
		}
	}
	
	public void setTargetCode(String code){
		toCode = code;
		refreshRates();
	}
	
	public void setSourceCode(String code){
		fromCode = code;
		refreshRates();
	}
	
	public void startUpdates(){		
		rateList.disable();
	}
	
	public void stopUpdates(){
		rateList.enable();
	}

	public ExchangeCalculatorPanel getConverter() {
		return converter;
	}

	public boolean isEditing() {
		return converter.isEdited();
	}
	
	public void resetInput(){
		converter.resetInputs();
	}
}
