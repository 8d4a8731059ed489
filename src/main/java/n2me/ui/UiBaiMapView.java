/*
 * Runs the map screen. onCreate builds the map view with a location overlay and a hidden popup
 * view, then registers the overlay and the activity for location updates. It starts the map
 * manager unless GPS is off, in which case it asks the user first. Each location update recentres
 * the map and starts a nearby search, and showPoisOf turns a list of places into markers. The
 * static accessors let the separate listener classes reach this activity's private map state.
 */
package n2me.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.MKLocationManager;
import com.baidu.mapapi.MKPoiInfo;
import com.baidu.mapapi.MKSearch;
import com.baidu.mapapi.MapController;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.MyLocationOverlay;

import java.util.ArrayList;
import java.util.List;

import unnamed.Disposable;
import unnamed.GpsEnableListener;
import unnamed.GpsStartListener;
import unnamed.MarkerFocusListener;
import unnamed.PoiItem;
import unnamed.PoiOverlay;
import unnamed.PoiSearchListener;
import unnamed.R;
import unnamed.StopListener;

/**
 * Map of the branches of the bank named by the BANKNAME extra near the current location.
 */
public class UiBaiMapView extends Activity implements LocationListener
{
	/** Search radius in metres. */
	private static final int SEARCH_RADIUS = 5000;

	/**
	 * Created in onCreate and stopped in onDestroy; the location manager comes from it and the
	 * search is initialised with it, so it must exist before either.
	 */
	private BMapManager mapManager;
	private MKLocationManager mkLocationManager;
	private MKSearch search;
	private MapView mapView;
	private MyLocationOverlay locationOverlay;
	private View infoView;
	private Disposable disposable;
	/**
	 * The BANKNAME intent extra, used as the keyword of every search; null when the extra is
	 * absent.
	 */
	private String bankName;
	private long updateTime;

	//------------------------------------------------------------------------
	// Lifecycle
	//------------------------------------------------------------------------

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		bankName = getIntent().getStringExtra("BANKNAME");

		mapManager = new BMapManager(this);
		mkLocationManager = mapManager.getLocationManager();

		mapView = new MapView(this);
		locationOverlay = new MyLocationOverlay();
		mapView.getOverlays().add(locationOverlay);
		// Inflated without a parent and added to the map with WRAP_CONTENT size and no geographic
		// point, then hidden until a marker is focused.
		infoView = getLayoutInflater().inflate(R.layout.popview, null);
		mapView.addView(infoView, new MapView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, null));
		infoView.setVisibility(View.GONE);
		setContentView(mapView);

		// Initialised with the map manager and a PoiSearchListener built for this activity, which
		// receives the search results.
		search = new MKSearch();
		search.init(mapManager, new PoiSearchListener(this));
		// The overlay is told first, so onLocationChanged reads the new point from it.
		mkLocationManager.requestLocationUpdates(locationOverlay);
		mkLocationManager.requestLocationUpdates(this);

		// A missing location service counts as GPS enabled, so the map manager starts at once.
		LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		if (lm != null && !lm.isProviderEnabled(LocationManager.GPS_PROVIDER))
		{
			// An embedded activity shows its dialogs through its parent.
			new AlertDialog.Builder(getParent() != null ? getParent() : this)
					.setTitle("提示")
					.setMessage("GPS未开启，是否开启GPS定位？")
					.setPositiveButton("开启", new GpsStartListener(this))
					.setNeutralButton("网络定位", new GpsEnableListener(this))
					.setNegativeButton("取消", new StopListener(this))
					.show();
		}
		else
		{
			// Reached only when GPS is on; while the dialog is shown, this method leaves the
			// manager unstarted.
			mapManager.start();
		}
	}

	@Override
	protected void onDestroy()
	{
		mapManager.stop();
		super.onDestroy();
	}

	/** Leaving the map goes back through the disposable (the exchange screen). */
	@Override
	public void onBackPressed()
	{
		// Without a disposable set through setDisposable, back falls through to the default
		// behaviour, which finishes the activity.
		if (disposable != null)
		{
			disposable.dispose();
		}
		else
		{
			super.onBackPressed();
		}
	}

	public void setDisposable(Disposable disposable)
	{
		this.disposable = disposable;
	}

	/** Centres the map on the new location and searches the bank's branches around it. */
	@Override
	public void onLocationChanged(Location location)
	{
		mapView.getController().animateTo(locationOverlay.getMyLocation());
		// Every update starts another search within SEARCH_RADIUS (5000 m) of the overlay's point.
		search.poiSearchNearBy(bankName, locationOverlay.getMyLocation(), SEARCH_RADIUS);
	}

	//------------------------------------------------------------------------
	// Accessors for the listeners
	//------------------------------------------------------------------------

	public static MapView getMapView(UiBaiMapView mv)
	{
		return mv.mapView;
	}

	public static MapController getController(UiBaiMapView mv)
	{
		return mv.mapView.getController();
	}

	public static View getInfoView(UiBaiMapView mv)
	{
		return mv.infoView;
	}

	public static MyLocationOverlay getLocationOverlay(UiBaiMapView mv)
	{
		return mv.locationOverlay;
	}

	/** What StopListener stops: the map manager, and with it the location. */
	public static BMapManager getMapManager(UiBaiMapView mv)
	{
		return mv.mapManager;
	}

	public static MKLocationManager getMkLocationManager(UiBaiMapView mv)
	{
		return mv.mkLocationManager;
	}

	/**
	 * Opens the system location source settings screen from the given activity.
	 */
	public static void openGpsSettingsOf(UiBaiMapView mv)
	{
		mv.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
	}

	public static void updateTimeOf(UiBaiMapView mv, long id)
	{
		mv.updateTime = id;
	}

	/** Shows the places as markers; focusing one opens the popup. */
	public static void showPoisOf(UiBaiMapView mv, List<MKPoiInfo> pois)
	{
		// Wraps each place in a PoiItem in the order given; an empty list yields an overlay with
		// no markers.
		List<PoiItem> items = new ArrayList<PoiItem>();
		for (MKPoiInfo poi : pois)
		{
			items.add(new PoiItem(poi));
		}
		PoiOverlay overlay = new PoiOverlay(mv.getResources().getDrawable(R.drawable.marker), mv, items);
		overlay.setOnFocusChangeListener(new MarkerFocusListener(mv));
		// Hides any popup left from an earlier marker before the new markers appear.
		mv.infoView.setVisibility(View.GONE);
		// Added on top of the existing overlays, which stay in place; invalidate then redraws the
		// map with it.
		mv.mapView.getOverlays().add(overlay);
		mv.mapView.invalidate();
	}
}
