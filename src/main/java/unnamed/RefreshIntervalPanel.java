/*
 * Dialog page for choosing a refresh interval: a navigation bar with cancel and done items above a
 * one-column wheel of the given strings. The wheel starts on the entry equal to the current
 * setting. Done passes the selected string to the listener's setRefreshInterval, and cancel calls
 * its refreshList; with no listener set, neither does anything.
 */
package unnamed;

import java.util.Vector;

public class RefreshIntervalPanel extends Component implements ComponentListener
{
    private RefreshSettingsPage listener = null;
    private StringWheelModel model = null;
    /**
     * Codes stored on the navigation items so that onComponentEvent can tell them apart.
     */
    private int cancelId = 0;
    private int okId = 1;
    private int selectedIndex = 0;

    public RefreshIntervalPanel(Vector items, String selected, Rectangle bounds)
    {
        this.model = new StringWheelModel(items);
        // Preselects the entry equal to selected. With no match the first entry stays selected.
        if ((items != null) && (items.size() > 0) && (selected != null))
        {
            for (int i = 0; i < items.size(); i++)
                if (((String)items.get(i)).equals(selected))
                {
                    this.selectedIndex = i;
                    break;
                }
        }
        initLayout(bounds);
    }

    @Override
    public void onComponentEvent(Callback event)
    {
        // Any code other than okId is handled as cancel.
        if (((ModelItem)event).getCode() == this.okId)
        {
            if (this.listener != null)
                this.listener.setRefreshInterval(this.model.getSelectedItem());
        }
        else if (this.listener != null)
            this.listener.refreshList();
    }

    public void setListener(RefreshSettingsPage listener)
    {
        this.listener = listener;
    }

    public void initLayout(Rectangle bounds)
    {
        setBounds(bounds);
        // The bar is 44 pixels high and 10 from the top; the wheel fills the rest from 54 down.
        Rectangle barBounds = new Rectangle(0, 10, bounds.getWidth(), 44);
        NavigationBar navigationBar = new NavigationBar(barBounds);
        navigationBar.setStyle(1);
        PageInfo page = new PageInfo();
        page = new PageInfo("\u5207\u6362\u5237\u65b0\u65f6\u95f4");
        ModelItem doneItem = new ModelItem("\u5b8c\u6210",
                        2, this);
        doneItem.setCode(this.okId);
        page.setRightItem(doneItem);
        ModelItem cancelItem = new ModelItem("\u53d6\u6d88",
                        0, this);
        cancelItem.setCode(this.cancelId);
        page.setBackItem(cancelItem);
        navigationBar.pushPage(page, true);
        addChild(navigationBar);
        WheelPicker wheelPicker = new WheelPicker(new Rectangle(0, 54, bounds.getWidth(), bounds
                        .getHeight() - 54));
        wheelPicker.setAdapter(this.model);
        wheelPicker.setBackground(Color.getWhite());
        // Both the wheel position and the model index are set, so getSelectedItem gives the
        // preselected entry even if the wheel is never scrolled.
        wheelPicker.scrollColumnTo(this.selectedIndex, 0);
        this.model.setSelectedIndex(this.selectedIndex);
        addChild(wheelPicker);
    }
}
