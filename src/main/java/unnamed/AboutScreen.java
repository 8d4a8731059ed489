/*
 * Builds a static about page: a navigation bar whose back item leads to settings, a background
 * image under the bar, an icon with the app name and version beside it, and a card holding a title
 * and a block of description text. Every rectangle is computed in createRoot from the bounds given
 * to the constructor, and each element is placed relative to the one laid out before it.
 */
package unnamed;

public class AboutScreen extends Page{
	private NavigationBar titleBar;
	private int barHeight = 44;
	private Rectangle bounds;
	public AboutScreen(Rectangle bounds) {
		super();
		// bounds is stored before the root is touched because createRoot reads it for every layout
		// rectangle.
		this.bounds = bounds;
		getRoot().setBounds(this.bounds);
	}
	
	@Override
	public void createRoot() {
		super.createRoot();
		
		setTitle("关于");
		//titlebar
		titleBar = new NavigationBar(new Rectangle(0,0,bounds.getWidth(), barHeight));
		ComponentListener backListener = new AboutBackListener(this);
		ModelItem backItem = new ModelItem("返回", 1, backListener);
		// The menu is made non-closable and given the back item before it is pushed, so the bar
		// shows that item.
		getMenu().setClosable(false);
		getMenu().setBackItem(backItem);
		titleBar.pushPage(getMenu(), false);
		show(titleBar);
		
		ScalableImage backImg = new ScalableImage("bodybg.png");
		ImageItem backImgItem = new ImageItem(backImg);
		// The background starts below the bar and fills the rest of the height.
		backImgItem.setBounds(new Rectangle(0, barHeight, bounds.getWidth(), bounds.getHeight() - barHeight));
		show(backImgItem);
		
		ScalableImage bodyImage = new ScalableImage("abouticon.png");
		ImageItem imageItem = new ImageItem(bodyImage);
		// The icon is a square of side width/2 - 50; on a 480-wide screen that is 190 at position
		// (20, 64).
		imageItem.setBounds(new Rectangle(20, barHeight + 20, bounds.getWidth() / 2 - 20 - 30, bounds.getWidth() / 2 - 20 - 30));
		show(imageItem);
		
		// Text starts at width/2 - 10, just right of the icon, as two rows: a 50-high name label,
		// then a 40-high version label at barHeight + 70.
		TextLabel textLabel = new TextLabel(new Rectangle(bounds.getWidth() / 2 - 10, barHeight + 20, bounds.getWidth() / 2, 50));
		textLabel.setFont(FontStyle.withSize(40f));
		textLabel.setText("省钱换汇");
		textLabel.setTextColor(Color.getWhite());
		show(textLabel);
		
		textLabel = new TextLabel(new Rectangle(bounds.getWidth() / 2 - 10, barHeight + 20 + 50, bounds.getWidth() / 2, 40));
		textLabel.setFont(FontStyle.withSize(30f));
		textLabel.setText(AppController.getInstance().getVersionText());
		textLabel.setTextColor(Color.getWhite());
		show(textLabel);
		
		ScalableImage bodyImage2 = new ScalableImage("czbg.png");
		ImageItem imageItem2 = new ImageItem(bodyImage2);
		// The card begins 15 below the icon's bottom and ends 10 above the page bottom, since
		// height = total - (icon bottom + 25). With the 190 icon at top 64, the card's top is 269.
		imageItem2.setBounds(new Rectangle(10, imageItem.getBounds().getTop() + imageItem.getBounds().getHeight() + 15
				, bounds.getWidth() - 20, bounds.getHeight() - (imageItem.getBounds().getTop() + imageItem.getBounds().getHeight() + 25)));
		show(imageItem2);
		
		TextLabel bankInfoTitle = new TextLabel(new Rectangle(imageItem2.getBounds().getLeft() + 15
				, imageItem2.getBounds().getTop()
				, imageItem2.getBounds().getWidth() - 30, 50));
		bankInfoTitle.setFont(FontStyle.withSize(30f));
		bankInfoTitle.setAlignment(1);
		bankInfoTitle.setText("我们的告白");
		bankInfoTitle.setTextColor(Color.getBlack());
		show(bankInfoTitle);
		
		// The description panel sits right under the title inside the card and is 10 shorter than
		// the card space left below the title.
		TextPanel bankInfo = new TextPanel(new Rectangle(bankInfoTitle.getBounds().getLeft(), bankInfoTitle.getBounds().getTop() + bankInfoTitle.getBounds().getHeight()
				, bankInfoTitle.getBounds().getWidth(), imageItem2.getBounds().getHeight() - bankInfoTitle.getBounds().getHeight() - 10));
		bankInfo.applyTextStyle(FontStyle.withSize(20f));
		bankInfo.applyTextColor(Color.getBlack());
		bankInfo.setText("\t凌晨一点钟，浦东的夜晚很安静。\n"
				+ "\t产品终于推出，站在窗前回想过去的那十几个日日夜夜，团队成员夜以继日地工作，就为了一个目的——省钱换汇能够尽早顺利上线。\n"			
				+ "\t曾经有同事的父亲为了换外汇，一连跑了五个银行网点却一无所获；也有朋友抱怨在不同的银行大金额换外汇，中间差价那么大，却没人可以告诉她到底在哪里换最省钱……通过省钱换汇，我们真切地体会到了帮人解决问题的快乐。\n"
				+ "\t闲暇无事的时候，你可以在这里看到最新的外汇行情和银行牌价；需要换汇时，你能得到最省钱的方案，并按图索骥顺利找到离你最近的网点。\n"
				+ "\t下载到手机里，留在手边，也许某一天，你或者你的亲人、朋友真的就会需要它。\n\n"
				+ "\t操作说明：汇率界面，点击“基准货币”国旗可切换币种；兑换界面，点击国旗切换币种，点击国旗旁数字区域更改货币金额；点击银行名称进入网点分布地图。");
		show(bankInfo);
	}
}
