/*
 * Singleton root page that owns the app's screens, the HTTP request queue and the socket
 * dispatcher. createRoot only shows the splash; the splash later calls initScreens, which opens
 * the network, loads the currency table, shows the tab bar with the rate overview and sends the
 * three startup HTTP requests. The show methods attach one lazily created screen root and detach
 * the others. write receives every HTTP reply and routes it by request id to login, upgrade or
 * rate-content handling. Screens reach back through getInstance for currencies, first-run flags
 * and navigation.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class AppController extends Page implements ResponseHandler, Viewable {
	
	/**
	 * Created eagerly; the constructor does nothing, so network and screens exist only after
	 * initScreens runs.
	 */
	private final static AppController instance = new AppController();
	
	/**
	 * Height of the tab bar; content screens are placed below it.
	 */
	private static int topOffset = 40;
	
	private DialogBuilder upgradeDialog;

	private TabBarPanel mainMenu;
	private Rectangle contentBounds;
	
	/**
	 * Filled by loadCurrencies; each value is a Quote that also carries its position in the stored
	 * list.
	 */
	private Hashtable currencyMap;//code-currency
	
	private MessageDispatcher socketClient;//socket
	private RequestQueue httpClient;//http
	
	private RateOverviewScreen ratesScreen = null;
	private ExchangeScreen exchangeScreen = null;
	private RateDetailScreen detailScreen = null;
	private RefreshSettingsPage settingsScreen = null;
	private AboutScreen aboutScreen = null;
	
	/**
	 * Both endpoints can be overridden with system properties; the defaults apply otherwise.
	 */
	private String httpUrl = System.getProperty("rates.http", "http://mobile.rates.example");
	private String socketUrl = System.getProperty("rates.socket", "socket://203.0.113.1:8443");
	
	private String httpBackupUrl = "http://api.rates.example:8008";
	private String socketUrl2 = "socket://10.100.5.51:443";
	private String socketUrl3 = "socket://203.0.113.2:443";
	
	/**
	 * Read once at construction. The check methods persist true, but these fields keep their
	 * startup values for the whole run.
	 */
	private boolean firstCurrency = AppSettings.getInstance().getBoolean("isfirst_currency");
	private boolean firstExchange = AppSettings.getInstance().getBoolean("isfirst_exchange");
	
	private Vector currencyList = null;
	private Vector refreshIntervals = null;
	
	/**
	 * Ids let write tell replies apart; any id other than the first two is handled as the rate
	 * reply.
	 */
	private int mainRequestId = 0;
	private int upgradeRequestId = 1;
	private int rateRequestId = 2;
	private String productVersion = "6.2.3";
	private String clientType = "201";
	private String dataVersion = "1.0.3";
	/**
	 * The platform name has its spaces removed so it can go into the upgrade query string.
	 */
	private String platformName = DateUtil.removeDelimiter(System.getProperty("microedition.platform")," ");
	
	private AppController() {
		super();
	
	}
	
	// Cuts the text to at most two digits after the decimal point
	public static String formatDecimal(String formatText)
	{
		String tmp;
		// Truncates rather than rounds: for "3.14159" the point is at 1 and 1 + 3 = 4 < 7, so the
		// result is substring(0, 4) = "3.14". "3.1" and "42" are returned unchanged.
		int decimalpos = formatText.indexOf(".");
		if(decimalpos == -1){
			tmp = formatText;
		}else if(decimalpos + 3 < formatText.length()){
			if(formatText.contains(".")){
				tmp = formatText.substring(0, decimalpos + 3);
			}else{
				tmp = formatText;
			}
		}else{
			tmp = formatText;
		}
		return tmp;
	}
	
	public static AppController getInstance(){
		return instance;
	}
	
	private void initNetwork(){
		// The queue is started first; send relies on httpClient already existing when requestData
		// runs.
		httpClient = new RequestQueue(httpUrl, 1);
		httpClient.start();
		
		loadCurrencies();
		
		socketClient = new MessageDispatcher();
		socketClient.connect(socketUrl);

		// initRefreshIntervals appends seven labels on every call, so it is called once here.
		initRefreshIntervals();
	}
	
	private void loadCurrencies(){
		String currencies = AppSettings.getInstance().getCurrencyList();
		// The stored list is comma-separated code|name entries; each must contain both parts, or
		// get(1) throws. An entry "USD|Dollar" gives key "USD", image "usd.png" and its position
		// as index.
		Vector entries = DateUtil.splitString(currencies, ",");
		this.currencyMap = new Hashtable(entries.size());
		Vector parts;
		String code, name;
		for(int i = 0; i < entries.size(); i++){
			parts = DateUtil.splitString((String)entries.get(i), "|");
			code = (String) parts.get(0);
			name = (String) parts.get(1);
			// The index i records the stored order, which getCurrencyList uses to rebuild an
			// ordered list.
			currencyMap.put(code, new Quote(100, code, name, code.toLowerCase() + ".png",i));
		}
	}
	
	private String getSessionId(){
		return (String)SidCatalog.getInstance().get("SID");
	}
	
	/**
	 * Queues three HTTP requests in order: a login carrying the stored au/ap values and session
	 * id, an upgrade check with platform and versions, and a rate-content fetch passing the last
	 * stored datetime, or a fixed default when none is stored. Replies come back through write
	 * under the ids given here. An exception while building or sending skips the remaining
	 * requests silently.
	 */
	private void requestData(){
        try {
        	String u = AppSettings.getInstance().getAu();
        	String p = AppSettings.getInstance().getAp();
        	String loginUrl = "/wbbwebservice/DataGetor.aspx?type=01000013&u=&p=&st=" + productVersion
        			+ "&ct=" + clientType
        			+ "&au=" + u
        			+ "&ap=" + p 
        			+ "&ci=" + getSessionId()
        			+ "&v=" + dataVersion;
			HttpRequest loginLoader = new HttpRequest(loginUrl, mainRequestId, this);
			this.send(loginLoader);
			
			String upgradeUrl = "/wbbwebservice/DataGetor.aspx?type=91000024&agent=" + platformName
				+ "&ct=" + clientType
				+ "&st=" + productVersion
				+ "&v=V" + dataVersion;
			HttpRequest upgradeLoader = new HttpRequest(upgradeUrl, upgradeRequestId, this);
			this.send(upgradeLoader);
			
			String date = AppSettings.getInstance().getString("r_module_currency_datetime");
			String rateUrl = "/wbbwebservice/DataGetor.aspx?type=91000025&id=f&date=" + (date == null ? "19700101010101" : date);
			HttpRequest rateLoader = new HttpRequest(rateUrl, rateRequestId, this);
			this.send(rateLoader);
        } catch (Exception e) {

		}
	}

	/**
	 * Reuses or creates the overview, attaches its root, then detaches every other screen. The
	 * converter is reset before the exchange screen is detached. The detail screen is dropped
	 * entirely, so the next showDetail builds a fresh one.
	 */
	public void showRates() {
		if(ratesScreen == null){
			ratesScreen = new RateOverviewScreen(contentBounds);
		}
		ratesScreen.enableHeader();
		show(ratesScreen.getRoot());
		if(settingsScreen != null) settingsScreen.getRoot().removeFromParent();
		if(exchangeScreen != null){
			exchangeScreen.getConverter().reset();
			exchangeScreen.getRoot().removeFromParent();
		}
		if(aboutScreen != null) aboutScreen.getRoot().removeFromParent();
		if(detailScreen != null) {
			detailScreen.getRoot().removeFromParent();
			detailScreen.clearTitleBar();
			detailScreen = null;
		}
		
	}
	
	public void selectRate(int index){
		ratesScreen.selectRow(index);
	}
	
	public Component getRatesScreen(){
		return ratesScreen.getRoot();
	}
	
	/**
	 * Routing is by type: HttpRequest goes to the queue and DataSeries to the socket; any other
	 * holder is ignored.
	 */
	public void send(DataSourceHolder loader){
		if(loader instanceof HttpRequest){
			httpClient.enqueue(loader);
		}
		else if(loader instanceof DataSeries){
			socketClient.send(loader);
		}
	}

	/**
	 * Attaches the exchange screen and re-enables converter input, then detaches the others. The
	 * rates screen must already exist, which initScreens ensures.
	 */
	public void showExchange(boolean enabled) {
		if(exchangeScreen == null){
			exchangeScreen = new ExchangeScreen(contentBounds);
		}
		
		this.show(exchangeScreen.getRoot());
		exchangeScreen.getConverter().enableInput();
		
		ratesScreen.getRoot().removeFromParent();
		if(settingsScreen != null){
			settingsScreen.getRoot().removeFromParent();
		}
		if(aboutScreen != null) aboutScreen.getRoot().removeFromParent();
		
		if(detailScreen != null) {
			detailScreen.getRoot().removeFromParent();
			detailScreen.clearTitleBar();
			detailScreen = null;
		}
	}

	/**
	 * Login reply: a first byte of 4 means new au and ap strings follow, and both are saved.
	 * Upgrade reply: a type byte, then a length byte and a string of that length that is read and
	 * discarded; a nonzero type means an update URL and message follow, and a dialog opens whose
	 * confirm action opens that URL. Rate reply: an int count, then entries that each start with a
	 * code; only for code "f" are a content and datetime string read and stored. Null data is
	 * ignored, and parse errors are swallowed.
	 */
	public void write(byte []data, int id){
		DataReader dr;
		int count = 0;
		if(id == mainRequestId){ 
			if(data != null){
				dr = new DataReader(new DataInputStream(new ByteArrayInputStream(data)));
				
				try{
					if(dr.readByte() == 4){//login
						String au = dr.readPrefixedString();
						String ap = dr.readPrefixedString();
						AppSettings.getInstance().setAu(au);
						AppSettings.getInstance().setAp(ap);//set ap
					}
				}catch(Exception e){}
			}
		}
		else if(id == upgradeRequestId){ 
			if(data != null){
				dr = new DataReader(new DataInputStream(new ByteArrayInputStream(data)));
				try{
					byte type = dr.readByte();
					
					byte subtype =  dr.readByte();
					dr.readString(subtype);
					
					if(type != 0){//update
						String upgradeUrl = dr.readPrefixedString();
						String upgradeMessage = dr.readPrefixedString();
						upgradeDialog = new DialogBuilder("提示"
								, upgradeMessage
								, null
								, "升级"
								, new String[]{"取消"});
						upgradeDialog.setCallback(new UrlClickHandler(upgradeUrl));
						upgradeDialog.show();
					}
				}catch(Exception e){}
			}
		}
		else{
			if(data != null){
				dr = new DataReader(new DataInputStream(new ByteArrayInputStream(data)));
				try{
					count = dr.readInt();
					for(int j = 0; j < count; j++){
						String elecode = dr.readPrefixedString();
						if(elecode.equals("f")){
							String content = dr.readPrefixedString();
							String datetime = dr.readPrefixedString();
							AppSettings.getInstance().putString("r_module_currency_content", content);
							AppSettings.getInstance().putString("r_module_currency_datetime", datetime);
						}
					}
				}catch(Exception e){}
			}
		}
	}

	public void createRoot(){
		super.createRoot();
		getRoot().setBackground(Color.getWhite());
		
		Rectangle bounds = ScreenInfo.getInstance().getBounds();
		// Root height leaves out the status bar.
		getRoot().setBounds(new Rectangle(0,0,bounds.getWidth(), bounds.getHeight() - BaseActivity.getInstance().getStatusBar().getHeight()));
		
		// Only the splash is shown here; its onLeave later calls initScreens.
		SplashScreen splash = new SplashScreen("logo.png");
		show(splash.getRoot());
	}
	
	/**
	 * Unlike the other show methods, an existing detail screen is kept and only gets onHide, so
	 * title matters only on first creation. It uses full screen bounds, which cover the tab bar
	 * area.
	 */
	public void showDetail(String title){
		ratesScreen.getRoot().removeFromParent();
		if(exchangeScreen!= null){
			exchangeScreen.getRoot().removeFromParent();
		}
		if(settingsScreen != null){
			settingsScreen.getRoot().removeFromParent();
		}
		if(aboutScreen != null) aboutScreen.getRoot().removeFromParent();
		
		if(detailScreen == null){
			detailScreen = new RateDetailScreen(ScreenInfo.getInstance().getBounds(), title);
		}else{
			detailScreen.onHide();
		}
		this.show(detailScreen.getRoot());
	}
	
	public Quote getCurrency(String code){
		return (Quote)currencyMap.get(code);
	}

	public void showSettings() {
		if(settingsScreen == null){
			settingsScreen = new RefreshSettingsPage(contentBounds);
		}
		settingsScreen.enableIntervalButton();
		show(settingsScreen.getRoot());
		ratesScreen.getRoot().removeFromParent();
		if(aboutScreen != null) aboutScreen.getRoot().removeFromParent();
		
		if(detailScreen != null) {
			detailScreen.getRoot().removeFromParent();
			detailScreen.clearTitleBar();
			detailScreen = null;
		}
	}
	
	/**
	 * Returns true only if the persisted flag was false at startup, storing true at the same time.
	 * Because the field is not updated, every call in the same run returns the same answer.
	 */
	public boolean checkFirstCurrency(){
		if(firstCurrency == false){
			AppSettings.getInstance().putBoolean("isfirst_currency", true);
		}
		return !firstCurrency;
	}
	
	public boolean checkFirstExchange(){
		if(firstExchange == false){
			AppSettings.getInstance().putBoolean("isfirst_exchange", true);
		}
		return !firstExchange;
	}

	/**
	 * contentBounds must be set here before showExchange or showSettings create their screens from
	 * it. With topOffset 40 on an 800-high screen, content starts at y 40 and is 760 high.
	 * requestData runs last, after the queue exists.
	 */
	public void initScreens() {
		initNetwork();
		
		Rectangle bounds = ScreenInfo.getInstance().getBounds();
		
		mainMenu = new TabBarPanel(new Rectangle(0, 0, bounds.getWidth(), topOffset), this);
		show(mainMenu);
		
		contentBounds = new Rectangle(0, topOffset, bounds.getWidth(), bounds.getHeight() - topOffset);
		ratesScreen = new RateOverviewScreen(contentBounds);
		show(ratesScreen.getRoot());
	
		requestData();
	}

	public void showAbout() {
		if(aboutScreen == null){
			// The about page uses full screen bounds, covering the tab bar.
			aboutScreen = new AboutScreen(ScreenInfo.getInstance().getBounds());
		}
		show(aboutScreen.getRoot());
		
		ratesScreen.getRoot().removeFromParent();
		if(settingsScreen != null) settingsScreen.getRoot().removeFromParent();
		if(exchangeScreen!= null){
			exchangeScreen.getRoot().removeFromParent();
		}
		
		if(detailScreen != null) {
			detailScreen.getRoot().removeFromParent();
			detailScreen.clearTitleBar();
			detailScreen = null;
		}
	}
	
	public String getVersionText(){
		return "版本：" + dataVersion;
	}

	public void returnToExchange() {
		showExchange(true);
	}

	/**
	 * Built once and then cached. Each quote goes into the array slot of its stored index, so the
	 * result follows the stored currency string rather than Hashtable order.
	 */
	public Vector getCurrencyList() {
		if(this.currencyList == null){
			currencyList = new Vector(currencyMap.values().size());
			
			Quote[] ordered = new Quote[currencyMap.values().size()];
			
			Enumeration quotes = currencyMap.elements();
			Quote quote;
			while(quotes.hasMoreElements()){
				quote = ((Quote)quotes.nextElement());
				ordered[quote.getIndex()] = quote;
			}
			for(int i = 0; i < ordered.length; i++){
				currencyList.add(ordered[i]);
			}
		}
		return currencyList;
	}

	public Vector getRefreshIntervals() {
		return refreshIntervals;
	}
	
	public void initRefreshIntervals(){
		if(refreshIntervals == null){
			refreshIntervals = new Vector();
		}
		refreshIntervals.add(new Label("实时"));
		refreshIntervals.add(new Label("五分钟"));
		refreshIntervals.add(new Label("十分钟"));
		refreshIntervals.add(new Label("十五分钟"));
		refreshIntervals.add(new Label("三十分钟"));
		refreshIntervals.add(new Label("一个小时"));
		refreshIntervals.add(new Label("不更新"));	
	}

	public void dismissLoading() {
		// Refreshes the rate table only when its singleton exists.
		if(ForexRateTable.getInstance() != null){
			ForexRateTable.getInstance().refresh();
		}
	}
	
	public void pauseNetwork(){
		try{
			if(httpClient != null){
				httpClient.setPaused(true);
			}
			if(socketClient != null){
				
			}
		}catch(Exception e){}
	}
	public void resumeNetwork(){
		try{
			if(httpClient != null){
				httpClient.setPaused(true);
			}
			if(socketClient != null){
				socketClient.setReaderPaused(true);
			}
			RateService.getInstance().clearQueues();
			RecordStoreCache.closeAll();
		}catch(Exception e){}
	}
	
	public void restartSocket(){
		try{
			if(httpClient != null){
				httpClient.setPaused(true);
			}
			if(socketClient != null){
				socketClient.setReaderPaused(true);
			}
			RecordStoreCache.closeAll();
		}catch(Exception e){}
	}

	public void resetExchange() {
		exchangeScreen.resetInput();
	}
	
	public boolean isConverting(){
		return exchangeScreen == null ? false : exchangeScreen.isEditing();
	}
}
