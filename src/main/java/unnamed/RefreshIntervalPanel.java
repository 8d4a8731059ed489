package unnamed;

import java.util.Vector;

/**
 * Lets the user pick a refresh interval from a wheel. A navigation bar holds the cancel and done
 * items.
 */
public class RefreshIntervalPanel extends Component implements ComponentListener
{
    private RefreshSettingsPage listener = null;
    private StringWheelModel model = null;
    private int cancelId = 0;
    private int okId = 1;
    private int selectedIndex = 0;

    public RefreshIntervalPanel(Vector paramVector, String paramString, Rect2 paramRect2)
    {
        this.model = new StringWheelModel(paramVector);
        // Preselects the entry equal to paramString. With no match the first entry stays selected.
        if ((paramVector != null) && (paramVector.size() > 0) && (paramString != null))
        {
            for (int i = 0; i < paramVector.size(); i++)
                if (((String)paramVector.get(i)).equals(paramString))
                {
                    this.selectedIndex = i;
                    break;
                }
        }
        initLayout(paramRect2);
    }

    @Override
    public void onComponentEvent(Callback paramAc)
    {
        // Done hands the selected string to the listener. Any other code calls refreshList.
        // Nothing happens without a listener.
        if (((ModelItem)paramAc).getCode() == this.okId)
        {
            if (this.listener != null)
                this.listener.setRefreshInterval(this.model.getSelectedItem());
        }
        else if (this.listener != null)
            this.listener.refreshList();
    }

    public void setListener(RefreshSettingsPage paramRefreshSettingsPage)
    {
        this.listener = paramRefreshSettingsPage;
    }

    public void initLayout(Rect2 paramRect2)
    {
        setBounds(paramRect2);
        // The bar is 44 px high at y 10, so the picker starts at 10 + 44 = 54.
        Rect2 localObject1 = new Rect2(0, 10, paramRect2.getWidth(), 44);
        NavigationBar localNavigationBar = new NavigationBar((Rect2)localObject1);
        localNavigationBar.setStyle(1);
        PageInfo BACK = new PageInfo();
        BACK = new PageInfo("\u5207\u6362\u5237\u65b0\u65f6\u95f4");
        ModelItem OK = new ModelItem("\u5b8c\u6210",
                        2, this);
        OK.setCode(this.okId);
        BACK.setRightItem(OK);
        ModelItem CANCEL = new ModelItem("\u53d6\u6d88",
                        0, this);
        CANCEL.setCode(this.cancelId);
        BACK.setBackItem(CANCEL);
        localNavigationBar.pushPage(BACK, true);
        addChild(localNavigationBar);
        WheelPicker localWheelPicker = new WheelPicker(new Rect2(0, 54, paramRect2.getWidth(), paramRect2
                        .getHeight() - 54));
        localWheelPicker.setAdapter(this.model);
        localWheelPicker.setBackground(Color.getWhite());
        // The wheel position and the model index are set together, so getSelectedItem matches the
        // shown row before any scroll.
        localWheelPicker.scrollColumnTo(this.selectedIndex, 0);
        this.model.setSelectedIndex(this.selectedIndex);
        addChild(localWheelPicker);
    }
}
