/*
 * Settings page with a refresh interval selector plus rating, email and about rows. createRoot
 * builds the layout and must run before any handler, since it creates the buttons, labels and
 * contentView the handlers use. Each button's z-order doubles as its action tag, and
 * onComponentEvent uses it to choose between opening a RefreshIntervalPanel, composing an email,
 * opening a link or showing the about screen. The panel answers through setRefreshInterval or
 * refreshList, which remove it and re-enable the interval button.
 */
package unnamed;

import java.util.Vector;

public class RefreshSettingsPage extends Page implements
		ComponentListener, TimerListener {
	
	public static int SETTING_ONE = 1;
	public static int SETTING_TWO = 2;
	
	private TextLabel titleLabel;
	private TextLabel intervalLabel;
	private TextLabel aboutLabel;
	private ButtonView intervalButton;
	private ButtonView ratingButton;
	private ButtonView emailButton;
	private ButtonView aboutButton;
	private ImageItem bodyBackground;
	private ImageItem settingsBackground;
	
	private RefreshIntervalPanel optionsList;
	private EmailComposer mailer;
	private Page contentView;
	
	/**
	 * These four tags are stored as button z-orders and must stay distinct, because
	 * onComponentEvent compares the z-order against each in turn.
	 */
	private int intervalAction = 0;
	private int emailAction = 1;
	private int aboutAction = 2;
	private int rateAction = 3;
	
	/**
	 * Passed to the panel as the preselected entry and matched against the known labels in
	 * setRefreshInterval.
	 */
	private String intervalText = "实时";
	private boolean sendEnabled = true;
	
	private Rectangle bounds;
	
	public RefreshSettingsPage(Rectangle bounds) {
		this.bounds = bounds;
		initialize();
	}

	private void initialize() {
	}

	@Override
	public void onTimer() {
		// Fired by the one-second timer scheduled in the email action, so the email button cannot
		// be triggered twice within that second.
		emailButton.setFocusable(true);
	}

	@Override
	public void onComponentEvent(Callback e) {
		// Only ButtonView sources are expected; anything else fails the cast.
		ButtonView sender = (ButtonView) e;
		// the tag tells which button was clicked
		int tag = sender.getZOrder();
		
		if (tag == intervalAction) {
			
			// Each refresh interval from the controller must be a Label, and its name becomes one
			// entry of the panel.
			Vector labelList = new Vector();
			Vector rates = AppController.getInstance().getRefreshIntervals();
			for (int i = 0; i < rates.size(); i++) {
				labelList.add(((Label) rates.elementAt(i)).getName());
			}
			
			Rectangle r = new Rectangle(10, 82, 300, 200);
			optionsList = new RefreshIntervalPanel(labelList, intervalText, r);
			optionsList.setListener(this);
			
			show(optionsList);
			// The interval button stays unfocusable while the panel is open, until
			// setRefreshInterval or refreshList turns it back on.
			sender.setFocusable(false);
		} else if (tag == emailAction) {
			emailButton.setFocusable(false);
			
			// the email button is enabled again when the timer fires
			long howLong = 1000L;
			Scheduler.create(howLong, this, false);
			
			mailer = new EmailComposer();
			mailer.setRecipients(new String[] { "feedback@mail.example", "support@mail.example" });
			mailer.setSubject("");
			mailer.setBody("");
			
			// When sending is enabled the wrapper screen's root is shown before the composer is
			// attached to it and sent.
			if (isSendEnabled()) {
				AppController.getInstance().show(contentView.getRoot());
			}
			EmailComposer.attachTo(contentView);
			mailer.send();
			
		} else if (tag == rateAction) {
			BaseActivity.getInstance().openLink("http://market.android.com/details?id=YOUR_APP_ID");
		} else if (tag == aboutAction) {
			AppController.getInstance().showAbout();
		}
	}
	
	public void setSendEnabled(boolean isEnable) {
		sendEnabled = isEnable;
	}
	
	@Override
	public void createRoot() {
		super.createRoot();
		getRoot().setBounds(bounds);
		
		Rectangle frame = getRoot().getBounds();
		// The body fills the root from 0,0, so bodyBounds.getTop() adds 0 to the offsets below.
		Rectangle bodyBounds = new Rectangle(0, 0, frame.getWidth(), frame.getHeight());
		bodyBackground = new ImageItem(new ScalableImage("bodybg.png"));
		bodyBackground.setBounds(bodyBounds);
		show(bodyBackground);
		
		int padding = 6;
		// The title fills a 60-pixel band inset by padding; for a width of 320 it sits at (6, 6)
		// with size 308x48.
		titleLabel = new TextLabel(new Rectangle(padding, padding + bodyBounds.getTop(),
				frame.getWidth() - padding * 2, 60 - padding * 2));
		titleLabel.setText("切换刷新时间");
		titleLabel.setFont(FontStyle.withSize(20.0F));
		titleLabel.setTextColor(Color.getWhite());
		
		intervalButton = ButtonView.create(1);
		intervalButton.setText("", 0);
		// buttonTop is 6 + 60 - 15 = 51, so the button overlaps the title band's bottom; its
		// height is 60 - 18 = 42.
		int buttonTop = padding + 60 - 15;
		intervalButton.setBounds(new Rectangle(padding, bodyBounds.getTop() + buttonTop,
				frame.getWidth() - padding
				* 2, 60 - padding * 3));
		intervalButton.setBackground(new ScalableImage("black02.png"),
				0);
		intervalButton.setZOrder(intervalAction);
		intervalButton.setClickListener(this, padding);
		
		int labelTop = padding + 60 - 15;
		// The interval text sits 20 pixels inside the button at the same top and spans half the
		// frame width minus 20.
		intervalLabel = new TextLabel(new Rectangle(padding + 20, bodyBounds.getTop() + labelTop,
				frame.getWidth() / 2 - 20, 60 - padding
				* 3));
		intervalLabel.setText("实时");
		intervalLabel.setFont(FontStyle.withSize(18.0F));
		intervalLabel.setTextColor(Color.getWhite());
		
		settingsBackground = new ImageItem(new ScalableImage("setotherbg.png"));
		// The settings panel starts 24 plus padding below the interval button, at 6 + 24 + 51 + 42
		// = 123, and is 138 high, room for three 46-pixel rows.
		settingsBackground.setBounds(new Rectangle(intervalButton.getBounds()
				.getLeft(), padding + 24
				+ intervalButton.getBounds().getTop()
				+ intervalButton.getBounds().getHeight(), intervalButton
				.getBounds().getWidth(), 138));
		
		ratingButton = ButtonView.create(1);
		ratingButton.setText("给好评", 0);
		ratingButton.applyStyle(FontStyle.withSize(20.0F));
		ratingButton.applyTextColor(Color.getBlack(), 0);
		// The rating, email and about rows stack at the panel top plus 0, 46 and 92.
		ratingButton.setBounds(new Rectangle(padding * 2, settingsBackground.getBounds().getTop(), frame.getWidth()
				- padding * 4, 46));
		ratingButton.setZOrder(rateAction);
		ratingButton.setClickListener(this, padding);
		
		emailButton = ButtonView.create(1);
		emailButton.setText("发邮件给我们", 0);
		emailButton.applyStyle(FontStyle.withSize(20.0F));
		emailButton.applyTextColor(Color.getBlack(), 0);
		emailButton.setBounds(new Rectangle(padding * 2, settingsBackground.getBounds().getTop()
				+ 46, frame.getWidth() - padding * 4, 46));
		emailButton.setZOrder(emailAction);
		emailButton.setClickListener(this, padding);
		
		aboutButton = ButtonView.create(1);
		aboutButton.setBounds(new Rectangle(padding * 2, settingsBackground.getBounds()
				.getTop() + 46 + 46, frame.getWidth() - padding * 4, 46));
		aboutButton.setZOrder(aboutAction);
		aboutButton.setClickListener(this, padding);
		
		// The about label is raised 4 pixels relative to its 46-pixel row.
		aboutLabel = new TextLabel(new Rectangle(padding + 20, settingsBackground.getBounds()
				.getTop()
				+ 46 + 46 - 4, frame.getWidth() - padding * 4, 46));
		aboutLabel.setText("关于");
		aboutLabel.setFont(FontStyle.withSize(20.0F));
		aboutLabel.setTextColor(Color.getBlack());
		
		ImageItem arrowImgAbout = new ImageItem(new ScalableImage("tiparrow.png"));
		// The arrow is right-aligned padding plus 20 pixels from the edge and centred vertically
		// in the row; for example, an image 16 high is offset (46 - 16) / 2 = 15.
		arrowImgAbout.setBounds(new Rectangle(frame.getWidth() - padding - 20
				- arrowImgAbout.getImage().getSize().getWidth(),
				aboutLabel.getBounds().getTop()
						+ (46 - arrowImgAbout.getImage().getSize().getHeight()) / 2,
				arrowImgAbout.getImage().getSize().getWidth(), arrowImgAbout
				.getImage().getSize().getHeight()));
		
		show(titleLabel);
		show(intervalButton);
		show(intervalLabel);
		show(settingsBackground);
		show(ratingButton);
		show(emailButton);
		show(aboutLabel);
		show(aboutButton);
		show(arrowImgAbout);
		
		// contentView covers the rates screen's local bounds with a transparent, unfocusable root,
		// and the email action shows it and attaches the composer.
		contentView = new WrapperScreen(this);
		contentView.getRoot().setBounds(AppController.getInstance().getRatesScreen().getLocalBounds());
		contentView.getRoot().setBackground(Color.getTransparent());
		contentView.getRoot().setFocusable(false);
	}

	public void setRefreshInterval(String interval) {
		int refreshInter = 0;
		intervalText = interval;
		intervalLabel.setText(intervalText);
		// optionsList must already exist, which only the interval action ensures.
		optionsList.removeFromParent();
		
		// Each known label maps to the value passed to selectRate; a label outside this list
		// leaves 0, the same value as the first entry.
		if (intervalText.equals("实时")) {
			refreshInter = 0;
		} else if (intervalText.equals("五分钟")) {
			refreshInter = 5;
		} else if (intervalText.equals("十分钟")) {
			refreshInter = 10;
		} else if (intervalText.equals("十五分钟")) {
			refreshInter = 15;
		} else if (intervalText.equals("三十分钟")) {
			refreshInter = 30;
		} else if (intervalText.equals("一个小时")) {
			refreshInter = 60;
		} else if (intervalText.equals("不更新")) {
			refreshInter = 100;
		}
		
		AppController.getInstance().selectRate(refreshInter);
		intervalButton.setFocusable(true);
	}
	
	public void refreshList() {
		intervalButton.setFocusable(true);
		optionsList.removeFromParent();
	}
	
	public boolean isSendEnabled() {
		return sendEnabled;
	}
	
	public void enableIntervalButton() {
		if (intervalButton != null)
			intervalButton.setFocusable(true);
	}
}
