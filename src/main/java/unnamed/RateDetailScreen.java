/*
 * Detail page with a navigation bar and a map panel for the given title. Its back item and the map
 * view's dispose callback both lead back to the exchange screen. AppController calls clearTitleBar
 * when it detaches the page; that call only drops the bar reference.
 */
package unnamed;

public class RateDetailScreen extends Page implements Disposable{
	private NavigationBar titleBar;
	private MapPanel contentList;
	private int barHeight = 44;
	private Rectangle bounds;
	private String title;
	public RateDetailScreen(Rectangle bounds, String title) {
		super();
		this.bounds = bounds;
		this.title = title;
		getRoot().setBounds(this.bounds);
	}
	
	public void dispose() {
		AppController.getInstance().returnToExchange();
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
		titleBar = new NavigationBar(new Rectangle(0,0,bounds.getWidth(), barHeight));
		ComponentListener backListener = new DetailBackListener(this);
		ModelItem backItem = new ModelItem("返回", 1, backListener);
		getMenu().setClosable(false);
		getMenu().setBackItem(backItem);
		titleBar.pushPage(getMenu(), false);
		show(titleBar);
		
		contentList = new MapPanel(new Rectangle(0, barHeight, bounds.getWidth(), bounds.getHeight() - barHeight), title);
		// dispose is wired only when the panel actually created a map view.
		if(contentList.getMapView() != null){
			contentList.getMapView().setDisposable(this);
		}
		show(contentList);
	}
}
