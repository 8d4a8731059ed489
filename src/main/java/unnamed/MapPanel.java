/*
 * Component that starts a map activity in the host activity's local activity manager, passing the
 * bank name as an extra. It shows that activity's window decor view as its content.
 */
package unnamed;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import n2me.ui.UiBaiMapView;

public class MapPanel extends Component implements Disposable {
	private UiBaiMapView mapView;

	private String bankName;

	public MapPanel() {
		openMap();
	}

	public MapPanel(Rectangle rect, String bankName) {
		super(rect);
		this.bankName = bankName;

		openMap();
	}

	private void openMap() {

		AppContext
				.getActivity()
				.getLocalActivityManager()
				.startActivity(
						"mapview",
						new Intent(AppContext.getActivity(), UiBaiMapView.class).putExtra("BANKNAME",
								bankName).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		// Looks the activity up by the same "mapview" id used to start it. The no-argument
		// constructor passes a null bank name.
		mapView = (UiBaiMapView) AppContext.getActivity().getLocalActivityManager().getActivity("mapview");
	}

	@Override
	public void dispose() {
	}

	@Override
	View getContentView() {
		Log.e("bmapView", "bmapView=" + mapView);
		return mapView == null ? super.getContentView() : mapView.getWindow()
				.getDecorView();
	}

	public UiBaiMapView getMapView() {
		return mapView;
	}
}
