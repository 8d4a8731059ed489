/*
 * Page that puts a 44-high NavigationBar at the top of its root and keeps the space below as the
 * content area for stacked pages. Popping removes the top page's root, pops the bar in step, and
 * shows and focuses the page beneath. A component event pops one page, and bounds changes resize
 * the bar and every stacked root.
 */
package unnamed;

import java.util.Stack;

public class PageHost extends Page implements ComponentListener {
	private NavigationBar navBar;

	private Rectangle contentBounds;

	private Stack pageStack;

	private Page currentPage;

	private boolean busy;

	protected final int barHeight = 44;

	public PageHost() {
		initialize();
	}

	private void initialize() {
		pageStack = new Stack();
		// The bar spans the full screen width. Content starts below it, e.g. a 320x455 screen
		// leaves 320x411 from y 44.
		navBar = new NavigationBar(new Rectangle(0, 0, ScreenInfo.getInstance().getBounds()
				.getWidth(), barHeight));

		busy = false;

		getRoot().addChild(navBar);
		contentBounds = new Rectangle(0, barHeight, ScreenInfo.getInstance().getBounds().getWidth(),
				ScreenInfo.getInstance().getBounds().getHeight() - barHeight);
	}

	public NavigationBar getNavigationBar() {
		return navBar;
	}

	public Page popPage(boolean animate) {
		// With no page on the stack there is nothing to pop, and popping the last page leaves no
		// current page.
		if (pageStack.isEmpty()) {
			return null;
		}
		Page page = (Page) pageStack.pop();
		currentPage = pageStack.isEmpty() ? null : (Page) pageStack.peek();

		page.getRoot().removeFromParent();

		navBar.popPage(false);

		if (currentPage != null) {
			currentPage.getRoot().setHidden(false);
			currentPage.onShowChanged(true);
			currentPage.onFocusChanged(true);
		}

		return page;
	}

	@Override
	public void onComponentEvent(Callback component) {
		popPage(false);
	}

	@Override
	void onBounds(Rectangle bounds) {
		navBar.resize(new Rectangle(0, 0, bounds.getWidth(), barHeight));

		contentBounds = new Rectangle(0, barHeight, bounds.getWidth(), bounds.getHeight() - barHeight);

		for (int i = 0; i < pageStack.size(); i++) {
			((Page) pageStack.elementAt(i)).getRoot().setBounds(contentBounds);
		}
	}
}
