/*
 * Title bar that keeps a stack of PageInfo entries and rebuilds its children from the current page
 * after each push, pop or resize. The center button holds the page's view or title label. The left
 * button shows the back item or the page's left item, and the right button shows the right item.
 * Buttons and labels are created once in onClear, then reset by clearViews and reattached on each
 * layout.
 */
package unnamed;

import java.util.Stack;

public class NavigationBar extends Component {
	private Stack history;
	private PageInfo currentPage;
	private PageInfo previousPage;

	private ScalableImage background;

	// 标题
	private TextLabel titleLabel;

	// 左标题
	private TextLabel leftLabel;

	// 右标题
	private TextLabel rightLabel;

	// 中间按钮
	private NavButton centerButton;

	// 左按钮
	private NavButton leftButton;

	// 右按钮
	private NavButton rightButton;

	// 标题栏按钮宽度
	private final int buttonWidth = 65;

	/**
	 * Horizontal gap around the side buttons. With buttonWidth 65, the title area is the bar width
	 * minus 2 * (65 + 10) = 150.
	 */
	private final int margin = 5;

	private final int padding = 4;

	/**
	 * Picks the background image in onClear: 0 uses the tab bar image and any other value the
	 * title bar image. The bounds constructor sets 1 before onClear runs.
	 */
	private int style;

	public NavigationBar() {
		onClear();
	}

	public NavigationBar(Rectangle bounds) {
		super(bounds);
		style = 1;
		onClear();
	}

	/**
	 * Builds a fresh history and all child widgets sized from the current bounds. For example, a
	 * 320x44 bar gives a 170-wide center button at x 75, and 65x36 side buttons at x 5 and x 250.
	 */
	private void onClear() {
		history = new Stack();

		currentPage = null;
		previousPage = null;

		if (style != 0) {
			background = new ScalableImage("titlebarbgimg.png");
		} else {
			background = new ScalableImage("tabbar_bg_img.png");
		}
		titleLabel = new TextLabel(new Rectangle(0, padding, getBounds().getWidth()
				- 2 * (buttonWidth + 2 * margin), getBounds().getHeight() - 2 * padding));

		titleLabel.setEllipsize(4);

		titleLabel.setTextColor(Color.getWhite());

		titleLabel.setFont(FontStyle.createBold(18.0f));
		titleLabel.setAlignment(1);

		leftLabel = new TextLabel(new Rectangle(margin, 0, buttonWidth - 2 * margin, getBounds()
				.getHeight() - 2 * padding));

		leftLabel.setEllipsize(4);

		leftLabel.setTextColor(Color.getWhite());

		leftLabel.setFont(FontStyle.createBold(12.0f));
		leftLabel.setAlignment(1);

		rightLabel = new TextLabel(new Rectangle(margin, 0, buttonWidth - 2 * margin, getBounds()
				.getHeight() - 2 * padding));

		rightLabel.setEllipsize(4);

		rightLabel.setTextColor(Color.getWhite());

		rightLabel.setFont(FontStyle.createBold(12.0f));
		rightLabel.setAlignment(1);

		centerButton = new NavButton(this, new Rectangle(2 * margin + buttonWidth, 0, getBounds().getWidth()
				- 2 * (buttonWidth + 2 * margin), getBounds().getHeight()));
		// The center button starts in state 1, and layoutPages sets 1 again after clearing, so it
		// shows content rather than the sliced background.
		centerButton.setState(1);

		leftButton = new NavButton(this, new Rectangle(margin, padding, buttonWidth, getBounds().getHeight()
				- 2 * padding));

		rightButton = new NavButton(this, new Rectangle(getBounds().getWidth() - buttonWidth - margin, padding,
				buttonWidth, getBounds().getHeight() - 2 * padding));
	}

	private void clearViews() {
		titleLabel.removeFromParent();
		rightLabel.removeFromParent();
		leftLabel.removeFromParent();

		centerButton.onClear();
		leftButton.onClear();
		rightButton.onClear();
	}

	/**
	 * Needs currentPage to be set. clearViews first returns every button to state 0 with no icon
	 * and detaches the labels; then each slot is filled from the page.
	 */
	private void layoutPages() {
		clearViews();

		// 当前页面
		if (currentPage.getView() != null) {
			centerButton.placeContent(currentPage.getView(), 2);
		} else if (currentPage.getTitle() != null) {
			titleLabel.setText(currentPage.getTitle());
			titleLabel.removeFromParent();

			centerButton.addChild(titleLabel);
			centerButton.setState(1);
		}

		centerButton.setState(1);
		centerButton.removeFromParent();
		addChild(centerButton);

		// Only a page with no previous page is marked closable. A closable page without a back
		// item gets no left button.
		currentPage.setClosable(previousPage == null);

		ModelItem backItem = currentPage.getBackItem();

		// 后退
		leftButton.removeFromParent();

		if (backItem != null) {
			if (backItem.getContent() != null) {
				leftButton.placeContent(backItem.getContent(), 0);
			} else if (backItem.getIcon() != null) {
				leftButton.setIcon(backItem.getIcon());
			} else {
				leftLabel.setText(backItem.getLabel());
				leftLabel.removeFromParent();

				leftButton.addChild(leftLabel);
			}

			leftButton.setItem(backItem);
			addChild(leftButton);
		} else {
			// Non-root pages fall back to their left item, which PageInfo always creates.
			if (!currentPage.isClosable()) {
				leftButton.removeFromParent();

				ModelItem leftItem = currentPage.getLeftItem();

				if (leftItem.getContent() != null) {
					leftButton.placeContent(leftItem.getContent(), 0);
				} else if (leftItem.getIcon() != null) {
					// Restores the standard 65-wide, padding-inset button in case placeContent
					// resized it for an earlier page.
					if ((leftButton.getBounds().getWidth() != buttonWidth)
							|| (leftButton.getBounds().getHeight() != getBounds().getHeight() - 2 * padding)) {
						leftButton.setBounds(new Rectangle(margin, padding, buttonWidth, getBounds()
								.getHeight() - 2 * padding));
					}
					leftButton.setIcon(leftItem.getIcon());
				} else {
					if ((leftButton.getBounds().getWidth() != buttonWidth)
							|| (leftButton.getBounds().getHeight() != getBounds().getHeight() - 2 * padding)) {
						leftButton.setBounds(new Rectangle(margin, padding, buttonWidth, getBounds()
								.getHeight() - 2 * padding));
					}

					// The label prefers the item's own label, then the previous page's title, then
					// a fixed fallback string. previousPage is non-null here because the page is
					// not closable.
					if (leftItem.getLabel() != null) {
						leftLabel.setText(leftItem.getLabel());
					} else if (previousPage.getTitle() != null) {
						leftLabel.setText(previousPage.getTitle());
					} else {
						leftLabel.setText("返回");
					}

					leftLabel.removeFromParent();
					leftButton.addChild(leftLabel);
				}

				leftButton.setItem(leftItem);
				addChild(leftButton);
			}

		}

		ModelItem rightItem = currentPage.getRightItem();
		rightButton.removeFromParent();

		if (rightItem != null) {
			if (rightItem.getContent() != null) {
				rightButton.placeContent(rightItem.getContent(), 1);
			} else if (rightItem.getIcon() != null) {
				rightButton.setIcon(rightItem.getIcon());
			} else {
				rightLabel.setText(rightItem.getLabel());
				rightLabel.removeFromParent();

				rightButton.addChild(rightLabel);
			}

			rightButton.setItem(rightItem);
			addChild(rightButton);
		}
	}

	public void setStyle(int style) {
		this.style = style;
	}

	@Override
	public void onLayout(Rectangle bounds) {
		super.onLayout(bounds);
		DrawContext renderer = DrawStack.getCurrent();
		renderer.clear(bounds);
		background.setSize(bounds.getCachedSize());
		renderer.drawTile(bounds, background.getImage());
	}

	/**
	 * The page on top before the push becomes previousPage; then the new page becomes current and
	 * the bar is rebuilt.
	 */
	public void pushPage(PageInfo page, boolean animate) {
		if (!history.isEmpty()) {
			previousPage = (PageInfo) history.peek();
		}
		history.push(page);

		currentPage = page;
		layoutPages();
	}

	/**
	 * Copies the current page's title into the title label and reattaches it to the center button.
	 * Nothing happens before a page has been pushed.
	 */
	void setTitle(String title) {
		if ((titleLabel != null) && (currentPage != null)) {
			titleLabel.setText(currentPage.getTitle());
			titleLabel.removeFromParent();

			centerButton.addChild(titleLabel);
		}
	}

	/**
	 * Recomputes every child's bounds with the formulas used in onClear, and relays out only when
	 * a page is showing.
	 */
	void resize(Rectangle bounds) {
		setBounds(bounds);
		titleLabel.setBounds(new Rectangle(0, padding, bounds.getWidth() - 2 * (buttonWidth + 2 * margin),
				bounds.getHeight() - 2 * padding));

		centerButton
				.setBounds(new Rectangle(2 * margin + buttonWidth, 0, bounds.getWidth() - 2
						* (buttonWidth + 2 * margin), getBounds().getHeight()));

		leftButton.setBounds(new Rectangle(margin, padding, buttonWidth, bounds.getHeight() - 2 * padding));
		rightButton
				.setBounds(new Rectangle(bounds.getWidth() - buttonWidth - margin, padding, buttonWidth,
						bounds.getHeight() - 2 * padding));

		if (currentPage != null) {
			layoutPages();
		}
	}

	/**
	 * With history [A, B, C], popping C leaves B current and A as previousPage. With fewer than
	 * two entries left, previousPage is null.
	 */
	public PageInfo popPage(boolean animate) {
		currentPage = previousPage;

		PageInfo page = ((PageInfo) history.pop());

		if (history.size() >= 2) {
			previousPage = (PageInfo) history.get(history.size() - 2);
		} else {
			previousPage = null;
		}

		layoutPages();

		return page;
	}
}
