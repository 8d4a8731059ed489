/*
 * Rate overview page: a 70-high header showing the base currency, with a rates table below.
 * showRate changes the table's base currency and the header title, and selectRow passes an index
 * to the table as its refresh interval. On the first visit the page is hidden under a guide image,
 * and a three-second Scheduler is created whose onLeave reveals it.
 */
package unnamed;

public class RateOverviewScreen extends Page implements PageLifecycle{
	
	private TopMenuPanel header;
	private CurrencyRatesPanel rateTable;
	private ImageItem loadingImage;
	private int selectedIndex = 0;
	private String[] currencies = new String[] {"USD"};
	private Rectangle bounds;
	public RateOverviewScreen(Rectangle bounds){
		super();
		this.bounds = bounds;
		init();
	}
	
	private void init(){

	}
	
	public void onLeave() {
		getRoot().setHidden(false);
		loadingImage.removeFromParent();
		loadingImage = null;
	}
	
	public void selectRow(int index){
		rateTable.setRefreshInterval(index);
	}
	
	public void showRate(Quote quote){
		rateTable.onBaseCurrencyChanged(quote);
		this.header.setTitle(quote.getName());
	}

	public void createRoot(){
		super.createRoot();
		getRoot().setBounds(bounds);
		
		// This local shadows the field, so children are placed from the root's own origin at 0,0.
		Rectangle bounds = getRoot().getLocalBounds();
		
		header = new TopMenuPanel(new Rectangle(0, 0, bounds.getWidth(), 70)
			, currencies[selectedIndex]
			, this);
		show(header);
		
		rateTable = new CurrencyRatesPanel(new Rectangle(0, 70, bounds.getWidth(), bounds.getHeight() - 70));
		show(rateTable);
		
		// checkFirstCurrency also persists the flag, so the guide appears only once.
		if(AppController.getInstance().checkFirstCurrency()){
			getRoot().setHidden(true);
			loadingImage = new ImageItem(new ScalableImage("no01.png"));
			loadingImage.setBounds(AppController.getInstance().getRoot().getLocalBounds());
			AppController.getInstance().show(loadingImage);
			
			Scheduler.create(3000l, this, false);
		}
	}
	
	public void enableHeader(){
		header.setConvertEnabled(true);
	}
}
