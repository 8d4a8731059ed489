/*
 * Caches a fixed set of settings from record store 0 in one shared instance. SettingsStore's
 * constructor calls initialize, which loads each field from its key once. Getters then serve the
 * cached values, while setAu and setAp update the field and write the record together.
 */
package unnamed;

public class AppSettings extends SettingsStore
{

	private static AppSettings instance = null;

	private String account;
	private String password;
	private String phoneCode;
	private boolean savePassword;
	private String newsColumn;
	private String marketColumn;
	private String sortColumn;
	private String currencyList;
	private boolean licence;
	private String au;
	private String ap;
	private String weiboUsername;
	private String weiboPassword;
	private int newsFont;

	/**
	 * Synchronized so that two first calls cannot each build an instance and read the store twice.
	 */
	public static synchronized AppSettings getInstance()
	{
		if (instance == null)
			instance = new AppSettings();
		return instance;
	}

	private AppSettings()
	{
		
	}

	@Override
	public int getStoreId()
	{
		// Index 0 selects the first name in RecordStoreCache.storeNames.
		return 0;
	}

	@Override
	protected void initialize()
	{
		// Runs inside the superclass constructor. These fields have no initializers, so the values
		// read here are not overwritten afterwards. Missing keys leave null, false or 0.
		account = getString("account");
		password = getString("password");
		phoneCode = getString("phonecode");
		savePassword = getBoolean("savepassword");
		licence = getBoolean("licence");
		newsColumn = getString("newscoloumn_new");
		marketColumn = getString("marketcoloumn");
		sortColumn = getString("sortcoloumn");
		currencyList = getString("r_module_currency_content");
		au = getString("au");
		ap = getString("ap");
		weiboUsername = getString("weibo_username");
		weiboPassword = getString("weibo_password");
		newsFont = getInt("news_font");
	}

	public String getAu()
	{
		return au == null ? "" : au;
	}

	public String getAp()
	{
		return ap == null ? "" : ap;
	}

	public void setAu(String s)
	{
		// Null becomes an empty string because putString ignores null, which would leave the old
		// record in place.
		if (s == null)
			s = "";
		au = s;
		putString("au", s);
	}

	public String getCurrencyList()
	{
		// The default is kept in the field but is never written to the store.
		if (currencyList == null)
			currencyList = "CNY|\u4EBA\u6C11\u5E01,USD|\u7F8E\u5143,EUR|\u6B27\u5143,JPY|\u65E5\u5143,HKD|\u6E2F\u5143,KRW|\u97E9\u5143,THB|\u6CF0\u94E2,SGD|\u65B0\u52A0\u5761\u5143,MYR|\u6797\u5409\u7279,AUD|\u6FB3\u5143,MOP|\u6FB3\u95E8\u5143,CAD|\u52A0\u5143,CHF|\u745E\u90CE,TWD|\u65B0\u53F0\u5E01,NZD|\u65B0\u897F\u5170\u5143,GBP|\u82F1\u9551,RUB|\u5362\u5E03,NOK|\u632A\u5A01\u514B\u6717,DKK|\u4E39\u9EA6\u514B\u6717,SEK|\u745E\u5178\u514B\u6717,PHP|\u6BD4\u7D22";
		return currencyList;
	}

	public void setAp(String s)
	{
		if (s == null)
			s = "";
		ap = s;
		putString("ap", s);
	}
}
