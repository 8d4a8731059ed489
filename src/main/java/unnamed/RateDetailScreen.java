package unnamed;

public class RateDetailScreen extends Navigator2 implements Disposable{
	private NavigationBar titleBar;
	private MapPanel contentList;
	private int barHeight = 44;
	private Rect2 bounds;
	private String title;
	public RateDetailScreen(Rect2 bounds, String title) {
		super();
		this.bounds = bounds;
		this.title = title;
		getRoot().setBounds(this.bounds);
	}
	
	public void dispose() {
		AppController.getInstance().refresh2();
	}
	 
	public void onHide() {

	}
	
	public void clearTitleBar(){
		titleBar = null;
	}
	
	public void createRoot() {
		super.createRoot();
		
		setTitle(title);
		//titlebar
		titleBar = new NavigationBar(new Rect2(0,0,bounds.getWidth(), barHeight));
		ComponentListener backListener = new DetailBackListener(this);
		ModelItem backItem = new ModelItem("返回", 1, backListener);
		getMenu().setClosable(false);
		getMenu().setBackItem(backItem);
		titleBar.pushPage(getMenu(), false);
		show(titleBar);
		
		contentList = new MapPanel(new Rect2(0, barHeight, bounds.getWidth(), bounds.getHeight() - barHeight), title);
		if(contentList.getMapView() != null){
			contentList.getMapView().setDisposable(this);
		}
		show(contentList);
	}
}
