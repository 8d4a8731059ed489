/*
 * Component that shows an optional ScalableImage stretched over its layout bounds, and is never
 * focusable.
 */
package unnamed;

public class ImageItem extends Component {

	
	private ScalableImage image;

	public ImageItem(Rectangle r) 
	{
		super(r);
		initDefaults();
	}

	public ImageItem(ScalableImage i)
	{
		initDefaults();
		setImage(i);
	}
	
	private void initDefaults()
	{
		setFocusable(false);
	}

	public ScalableImage getImage()
	{
		return image;
	}
	
	@Override
	public void onLayout(Rectangle bounds)
	{
		DrawContext renderer = DrawStack.getCurrent();

		if (image != null)
		{
			// Rescales the image to the bounds' cached size before drawing so it fills them. A
			// null image draws nothing.
			image.setSize(bounds.getCachedSize());
			renderer.drawTile(bounds, image.getImage());
		}
		super.onLayout(bounds);
	}
	
	public void setImage(ScalableImage img)
	{
		if (img != null)
		{
			image = img;
			invalidate();
		}		
	}	
}
