/*
 * Component for a sortable list. The adapter supplies items, and the SortCallbacks listener
 * supplies row heights, headers and row state. onShow builds the Android view: a SortRowsView when
 * the list is dynamic and the adapter reports flat, otherwise a SortableListBody with grouped
 * rows. The adapter and listener should be set before the list is shown, since the views read them
 * while they are built.
 */
package unnamed;

import android.os.Message;

import java.util.Hashtable;

public class SortableList extends Component {
  
  private final int headerHeight = 50;

  private final int footerHeight = 20;

  int itemHeight = 50;

  /**
   * Height of the gap between groups and of the header row.
   */
  int spacing = 20;

  SortAdapter adapter;

  SortCallbacks listener;

  private boolean dynamic = false;

  boolean sortEnabled = true;

  private Hashtable cache = new Hashtable();

  private int index = 0;

  public SortableList() {

  }

  public SortableList(Rectangle bounds, int index) {
    setBounds(bounds);
    this.index = index;
  }

  private void setupContent() {
    if (dynamic && adapter.isFlat(this, null)) {
      view = new SortRowsView(this, AppContext.getContext());
    } else {
      view = new SortableListBody(this, AppContext.getContext());
      ((SortableListBody) view).initRows();
    }
  }

  public void setSpacing(int spacing) {
    this.spacing = spacing;
  }

  public void setAdapter(SortAdapter ad) {
    this.adapter = ad;
  }

  public void setListener(SortCallbacks listener) {
    this.listener = listener;
  }

  public boolean isDynamic() {
    return dynamic;
  }

  /**
   * Enable/disable sorting behaviour
   */
  public void setSortEnabled(boolean sortEnabled) {
    this.sortEnabled = sortEnabled;
  }

  public void setItemHeight(int itemHeight) {
    this.itemHeight = itemHeight;
  }

  public int getSpacing() {
    return spacing;
  }

  public int getItemHeight() {
    return itemHeight;
  }

  @Override
  protected void onShow() {
    setupContent();
  }

  /**
   * Enables sorting and posts a message for this list to the UI handler.
   */
  public void startSort() {
    setSortEnabled(true);

    // Code 0, with this list as the payload, is sent to the UI handler.
    DialogMessage msg = new DialogMessage(0, this);

    Message androidMsg = new Message();
    androidMsg.obj = msg;

    AppContext.getHandler().sendMessage(androidMsg);
  }

  public void refresh() {
    // Before the list is first shown there is no view, and nothing happens.
    if (view != null)
      ((SortableListBody) view).refresh();
  }

  public SortAdapter getAdapter() {
    return adapter;
  }
}
