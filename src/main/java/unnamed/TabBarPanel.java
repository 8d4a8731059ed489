/*
 * Tab bar with three image buttons, ids 0, 1 and 3, that switches each tab between a normal and a
 * highlighted image and tells a Viewable which screen to show. Images change and the listener is
 * called only when the tapped tab differs from the current one; selectedTab is then set to the
 * tapped id. The bar image is laid out before the children in onLayout.
 */
package unnamed;

public class TabBarPanel extends Component implements ComponentListener
{
    private ButtonView exchangeTab;
    private ButtonView changeTab;
    private ButtonView settingsTab;
    private ImageItem background;
    private ScalableImage exchangeIcon;
    private ScalableImage exchangeHotIcon;
    private ScalableImage changeIcon;
    private ScalableImage changeHotIcon;
    private ScalableImage settingsIcon;
    private ScalableImage settingsHotIcon;
    private ScalableImage tabBarIcon;
    /**
     * Id of the highlighted tab; 0 matches the exchange tab, which build highlights.
     */
    private int selectedTab = 0;
    private Color selectedColor = Color.getBlue();
    private FontStyle tabFont= FontStyle.createBold(14.0F);
    private ButtonView[] tabs = {this.exchangeTab, this.changeTab, this.settingsTab};
    private Viewable tabListener;

    public TabBarPanel(Rectangle bounds, Viewable listener)
    {
        super(bounds);
        this.tabListener = listener;
        build();
    }

    private void build()
    {
        this.tabBarIcon = new ScalableImage("tabbarbg.png");
        this.background = new ImageItem(this.tabBarIcon);
        this.background.setBounds(getLocalBounds());


        this.exchangeIcon = new ScalableImage("exchange.png");
        this.exchangeHotIcon = new ScalableImage("exchangehot.png");
        this.changeIcon = new ScalableImage("change.png");
        this.changeHotIcon = new ScalableImage("changehot.png");
        this.settingsIcon = new ScalableImage("set.png");
        this.settingsHotIcon = new ScalableImage("sethot.png");


        // Tabs are half the highlighted icon's height and centred vertically; a 100-pixel bar with
        // a 60-pixel icon gives 30-pixel tabs at y 35.
        int tabHeight = this.exchangeHotIcon.getSize().getHeight() / 2;
        int tabTop = (getLocalBounds().getHeight() - tabHeight) / 2;
        ImageItem strip = new ImageItem(new ScalableImage("topbg02.png"));
        // The strip behind the tabs extends 3 pixels past them at top and bottom and starts 3
        // pixels left of the first tab.
        strip.setBounds(new Rectangle(10 - 3, tabTop - 3, getBounds().getWidth() - 12, tabHeight + 6));
        addChild(strip);
        int tabLeft= 10;
        this.exchangeTab = ButtonView.create(1);
        this.exchangeTab.setBounds(new Rectangle(tabLeft, tabTop, 100, tabHeight));
        this.exchangeTab.setButtonId(0);
        this.exchangeTab.setBackground(this.exchangeHotIcon, 0);
        this.exchangeTab.setClickListener(this, 6);
        addChild(this.exchangeTab);
        this.changeTab = ButtonView.create(1);
        this.changeTab.setBounds(new Rectangle(tabLeft + 100, tabTop, 100, tabHeight));
        this.changeTab.setBackground(this.changeIcon, 0);
        this.changeTab.setButtonId(1);
        this.changeTab.setClickListener(this, 6);
        addChild(this.changeTab);
        this.settingsTab = ButtonView.create(1);
        // The third tab starts at 210, where the second, at 110 and 100 pixels wide, ends.
        this.settingsTab.setBounds(new Rectangle(100 + 110, tabTop, 100, tabHeight));
        this.settingsTab.setBackground(this.settingsIcon, 0);
        // Id 3 rather than 2; onComponentEvent switches on 3.
        this.settingsTab.setButtonId(3);
        this.settingsTab.setClickListener(this, 6);
        addChild(this.settingsTab);
    }

    @Override
    public void onComponentEvent(Callback source)
    {
        int tabId = ((ButtonView)source).getId();
        // A repeat tap on the current tab changes nothing except reassigning selectedTab.
        if (tabId != this.selectedTab)
            switch (tabId)
            {
            case 0:
                this.exchangeTab.setBackground(this.exchangeHotIcon, 0);
                // Only the previous tab can be highlighted: selectedTab 1 means the change tab is
                // reset, any other value the settings tab.
                if (this.selectedTab == 1)
                    this.changeTab.setBackground(this.changeIcon, 0);
                else
                    this.settingsTab.setBackground(this.settingsIcon, 0);
                // The listener reacts per tab. 0 calls showRates, 1 calls showExchange(false), and 3
                // calls showRates then showSettings.
                this.tabListener.showRates();
                break;
            case 1:
                this.changeTab.setBackground(this.changeHotIcon, 0);
                // selectedTab 0 means the exchange tab is reset, any other value the settings tab.
                if (this.selectedTab == 0)
                    this.exchangeTab.setBackground(this.exchangeIcon, 0);
                else
                    this.settingsTab.setBackground(this.settingsIcon, 0);
                this.tabListener.showExchange(false);
                break;
            case 3:
                this.settingsTab.setBackground(this.settingsHotIcon, 0);
                // selectedTab 0 means the exchange tab is reset, any other value the change tab.
                if (this.selectedTab == 0)
                    this.exchangeTab.setBackground(this.exchangeIcon, 0);
                else
                    this.changeTab.setBackground(this.changeIcon, 0);
                this.tabListener.showRates();
                this.tabListener.showSettings();
                break;
            // An unknown id changes no image but still becomes selectedTab below.
            default:
                break;
            }
        this.selectedTab = tabId;
    }

    @Override
    public void onLayout(Rectangle bounds)
    {
        // The tab bar image is drawn as the background before the component's own layout.
        DrawStack.getCurrent().layout(bounds, this.tabBarIcon.getImage());
        super.onLayout(bounds);
    }
}
