package unnamed;

public class RateOverviewScreen extends Navigator2 implements PageLifecycle{
	
	private TopMenuPanel header;
	private CurrencyRatesPanel rateTable;
	private ImageItem loadingImage;
	private int selectedIndex = 0;
	private String[] currencies = new String[] {"USD"};
	private Rect2 bounds;
	public RateOverviewScreen(Rect2 bounds){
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
		
		Rect2 bounds = getRoot().getLocalBounds();
		
		header = new TopMenuPanel(new Rect2(0, 0, bounds.getWidth(), 70)
			, currencies[selectedIndex]
			, this);
		show(header);
		
		rateTable = new CurrencyRatesPanel(new Rect2(0, 70, bounds.getWidth(), bounds.getHeight() - 70));
		show(rateTable);
		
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
