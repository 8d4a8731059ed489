/*
 * Button cell of a NavigationBar. It either draws a stretched three-slice background (state 0) or
 * holds a single content child, and can also draw a centered icon. The bar configures it through
 * setIcon, setItem and placeContent, and onClear restores the last bounds, state 0 and no icon. A
 * press hands the assigned ModelItem to that item's listener.
 */
package unnamed;

class NavButton extends Component {
	/**
	 * 0 draws the left, center and right background slices; any other value skips them.
	 */
	private int state = 0;

	private ModelItem item;

	/**
	 * Updated on every setBounds call, so onClear restores the most recent bounds rather than the
	 * constructor's.
	 */
	private Rectangle lastBounds;

	private Component content;

	private ScalableImage icon;

	private ScalableImage leftImage;

	private ScalableImage centerImage;

	private ScalableImage rightImage;

	final NavigationBar owner;

	public NavButton(NavigationBar navBar, Rectangle bounds) {
		super(bounds);
		owner = navBar;

		leftImage = new ScalableImage("btn_left.png");
		centerImage = new ScalableImage("btn_center.png");
		rightImage = new ScalableImage("btn_right.png");
	}

	private Rectangle iconBounds;

	/**
	 * Centers a box of the given size inside this button, with x clamped to at least 5 and y to at
	 * least 4. For example, a 20x20 icon in a 65x36 button gives (22, 8).
	 */
	private Rectangle centeredBounds(int iconWidth, int iconHeight) {
		// 计算中心
		int x = (getBounds().getWidth() - iconWidth) / 2;
		int y = (getBounds().getHeight() - iconHeight) / 2;

		x = x < 5 ? 5 : x;
		y = y < 4 ? 4 : y;

		return new Rectangle(x, y, iconWidth, iconHeight);
	}

	public void onClear() {
		// 设置状态
		setBounds(lastBounds);
		setState(0);

		setIcon((ScalableImage) null);
	}

	public void setState(int state) {
		this.state = state;
	}

	@Override
	public void onPress(TouchPoints source, Event e) {
		if (item != null) {
			item.getListener().onComponentEvent(item);
		}
	}

	@Override
	public void onLayout(Rectangle bounds) {
		super.onLayout(bounds);
		DrawContext renderer = DrawStack.getCurrent();

		// 无状态
		if (state == 0) {
			// Draw the left image
			leftImage.setSize(leftImage.getSize().getWidth(), bounds.getHeight());
			renderer.drawTile(new Rectangle(0, 0, leftImage.getSize().getWidth(), bounds.getHeight()),
					leftImage.getImage());

			// Draw the center image
			centerImage.setSize(bounds.getWidth() - leftImage.getSize().getWidth() - rightImage.getSize().getWidth(),
					bounds.getHeight());
			// The center slice gets the width the two end slices leave, e.g. 65 - 10 - 10 = 45
			// when each end is 10 wide, so the three tiles cover the whole width.
			renderer.drawTile(new Rectangle(leftImage.getSize().getWidth(), 0, bounds.getWidth()
					- leftImage.getSize().getWidth() - rightImage.getSize().getWidth(), bounds.getHeight()),
					centerImage.getImage());

			// Draw the right image
			rightImage.setSize(rightImage.getSize().getWidth(), bounds.getHeight());
			renderer.drawTile(new Rectangle(bounds.getWidth() - rightImage.getSize().getWidth(), 0, rightImage
					.getSize().getWidth(), bounds.getHeight()), rightImage.getImage());
		}

		if (icon != null) {
			// iconBounds is set whenever a non-null icon is assigned, so it exists here.
			icon.setSize(iconBounds.getCachedSize());
			renderer.drawTile(iconBounds, icon.getImage());
		}
	}

	public void setItem(ModelItem item) {
		this.item = item;
	}

	public void setIcon(ScalableImage icon) {
		this.icon = icon;

		if (icon != null) {
			iconBounds = centeredBounds(icon.getSize().getWidth(), icon.getSize().getHeight());
		}
	}

	@Override
	public void addChild(Component child) {
		// Keeps at most one content child: the previous one is detached before the new one is
		// added.
		if (content != null) {
			content.removeFromParent();
		}

		super.addChild(child);

		content = child;
	}

	/**
	 * Position 0 pins the button 5 from the left and position 1 pins it 5 from the owner's right
	 * edge, both at the child's width. Any other value centers the child inside the current
	 * bounds. State 1 then stops the background slices.
	 */
	public void placeContent(Component child, int position) {
		if (position == 0) {
			this.setBounds(new Rectangle(5, this.getBounds().getTop(),
					child.getBounds().getWidth(), this.getBounds().getHeight()));
		} else if (position == 1) {
			this.setBounds(new Rectangle(owner.getBounds().getWidth() - 5
					- child.getBounds().getWidth(), this.getBounds().getTop(),
					child.getBounds().getWidth(), this.getBounds().getHeight()));
		} else {
			child.setBounds(centeredBounds(child.getBounds().getWidth(),
					child.getBounds().getHeight()));
		}

		addChild(child);

		state = 1;
	}

	@Override
	public void setBounds(Rectangle bounds) {
		super.setBounds(bounds);
		lastBounds = bounds;
	}
}
