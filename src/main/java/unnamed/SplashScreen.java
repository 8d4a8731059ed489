/*
 * Splash page that shows one image over the whole screen. It creates a one-second Scheduler; its
 * onLeave detaches the splash and calls initScreens, which builds the main screens and the
 * network.
 */
package unnamed;

public class SplashScreen extends Page implements PageLifecycle{

	String imageName;
	public SplashScreen(String image){
		super();
		this.imageName = image;
	}
	
	public void onLeave() {
		getRoot().removeFromParent();
		AppController.getInstance().initScreens();
	}

	public void createRoot(){
		super.createRoot();
		
		ScalableImage background = new ScalableImage(imageName);
		ImageItem imageItem = new ImageItem(background);
		imageItem.setBounds(ScreenInfo.getInstance().getBounds());
		show(imageItem);
		
		Scheduler.create(1000l, this, false);
	}
}
