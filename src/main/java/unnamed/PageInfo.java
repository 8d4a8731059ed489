/*
 * Describes one navigation bar page: an optional view or title, plus left, back and right items. A
 * new page is closable and always has a non-null left item, while the back and right items stay
 * null until set.
 */
package unnamed;

public class PageInfo {

	private boolean closable;
	
	private Component view;

	private String title;

	private ModelItem leftItem;

	private ModelItem backItem;

	private ModelItem rightItem;

	public PageInfo() {
		initialize();
	}

	public PageInfo(String title) {
		this.title = title;
		initialize();
	}

	/**
	 * Shared by both constructors; the titled constructor sets the title before calling it.
	 */
	private void initialize() {
		closable = true;

		leftItem = new ModelItem();

	}

	public void setBackItem(ModelItem item) {
		backItem = item;

	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setClosable(boolean closable) {
		this.closable = closable;
	}

	public boolean isClosable() {
		return closable;
	}

	public Component getView() {
		return view;
	}

	public void setRightItem(ModelItem item) {
		this.rightItem = item;
	}

	public String getTitle() {
		return title;
	}

	public ModelItem getLeftItem() {
		return leftItem;
	}

	public ModelItem getBackItem() {
		return backItem;
	}

	public ModelItem getRightItem() {
		return rightItem;
	}
	
}
