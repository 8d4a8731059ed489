/*
 * Top bar that draws a background image over its bounds with a ConvertPanel on top, built for the
 * given currency code. The constructor calls setTitle before build, so the code is stored before
 * ConvertPanel receives it. setConvertEnabled passes the overlay focus setting on to ConvertPanel.
 */
package unnamed;

public class TopMenuPanel extends Component 
{
    private ImageItem titleImage; 
    private ImageItem titleBar; 

	private ConvertPanel convertPanel; 

	private String title = null; 

	public TopMenuPanel(Rectangle rect, String sourceCode, RateOverviewScreen listener)
	{
		super(rect);
		setTitle(sourceCode);
		build(listener);
	}

	private void build(RateOverviewScreen listener) 
	{
		titleBar = new ImageItem(new ScalableImage("topMenuBg.png")); //$NON-NLS-1$
		titleBar.setBounds(getLocalBounds());
		addChild(titleBar);
		convertPanel = new ConvertPanel(getLocalBounds(), listener, title);
		addChild(convertPanel);
	}

    public void setTitle(String text) {
        title = text;
        if (titleImage != null)
            titleImage.setImage(new ScalableImage(title));
    }

    public void setConvertEnabled(boolean state) {
        convertPanel.setOverlayFocusable(state);
    }
}
