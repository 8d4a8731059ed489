/*
 * Drives the app through Robolectric's activity controller and main-looper shadow the way a device
 * would. Steps that change the screen end with frame, which draws the decor view into a bitmap and
 * runs what drawing posted. start replaces the app's singletons by reflection so each test sees a
 * fresh process, and restart lets due timers fire before tearing down. The lookups walk the view
 * tree depth-first in child order; all but views skip what is not shown.
 */
package unnamed;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * The host's part for tests and the runner: starts the launcher activity, moves the clock, waits
 * for the network threads, draws a frame and reads the texts on screen, and restarts the app;
 * and the tests' common steps: finding views, tapping them, pressing a tab.
 */
public final class AppHost {

	private AppHost() {
	}

	/** A new process: the app's singletons start empty, then the launcher activity starts. */
	public static ActivityController<MainActivity> start() throws Exception {
		// The singletons are replaced between create and start, so every lifecycle step from start
		// on sees the fresh instances, while onCreate ran before them.
		ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).create();
		RecordStoreCache.closeAll();
		setStatic(AppController.class, "instance", construct(AppController.class));
		setStatic(AppSettings.class, "instance", null);
		setStatic(ScreenInfo.class, "instance", null);
		setStatic(RateService.class, "instance", construct(RateService.class));
		setStatic(ForexRateTable.class, "INSTANCE", construct(ForexRateTable.class));
		return app.start().postCreate(null).resume().visible();
	}

	/** The first shown component of that class, found through the views' TouchLayouts. */
	public static <T extends Component> T findComponent(Activity activity, Class<T> type) {
		return find(activity.getWindow().getDecorView(), type);
	}

	private static <T extends Component> T find(View v, Class<T> type) {
		// A hidden view ends the search of its whole subtree, since nothing under it can be shown.
		if (!v.isShown())
			return null;
		// Matches the layout's component field rather than the view, so a component is found
		// through the TouchLayout that hosts it.
		if (v instanceof TouchLayout && type.isInstance(((TouchLayout) v).component))
			return type.cast(((TouchLayout) v).component);
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				T found = find(((ViewGroup) v).getChildAt(i), type);
				if (found != null)
					return found;
			}
		return null;
	}

	/** Advances the UI clock by ms and runs what falls due, drawing a frame as a display would. */
	public static void advance(Activity activity, long ms) {
		ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
		frame(activity);
	}

	/** Runs the UI thread until the condition holds, giving the network threads real time. */
	public static boolean waitFor(BooleanSupplier condition, long timeoutMs) {
		// Uses wall-clock time, because the network threads run in real time while the UI clock
		// only moves when idled.
		long end = System.currentTimeMillis() + timeoutMs;
		while (System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper();
			if (condition.getAsBoolean())
				return true;
			try {
				// With timeoutMs 5000 the condition is tried about 200 times at most, each after a
				// 25 ms pause.
				Thread.sleep(25);
			} catch (InterruptedException e) {
				return false;
			}
		}
		// A last try after the deadline, so a condition met during the final sleep still counts.
		return condition.getAsBoolean();
	}

	public static void frame(Activity activity) {
		View root = activity.getWindow().getDecorView();
		// The decor view can be 0 in size before the first layout, and a 0-size bitmap cannot be
		// made, so 320x480 is used then.
		int w = root.getWidth() > 0 ? root.getWidth() : 320;
		int h = root.getHeight() > 0 ? root.getHeight() : 480;
		root.draw(new Canvas(Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)));
		ShadowLooper.idleMainLooper();
	}

	/** The texts of the views that are shown, in view order. */
	public static List<String> texts(Activity activity) {
		frame(activity);
		List<String> out = new ArrayList<>();
		collect(activity.getWindow().getDecorView(), out);
		return out;
	}

	private static void collect(View v, List<String> out) {
		if (!v.isShown())
			return;
		if (v instanceof TextView) {
			CharSequence t = ((TextView) v).getText();
			if (t != null && t.length() > 0)
				out.add(t.toString());
		}
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				collect(((ViewGroup) v).getChildAt(i), out);
	}

	/** The tab bar's view at that child index: 1 the rates tab, 2 exchange, 3 settings. */
	public static View tabButton(Activity activity, int index) {
		// Throws NullPointerException when no tab bar is shown, since findComponent then returns
		// null.
		return ((ViewGroup) findComponent(activity, TabBarPanel.class).getContentView()).getChildAt(index);
	}

	/** Presses the tab at that child index (as tabButton) with a click. */
	public static void tab(Activity activity, int index) {
		// performClick calls the click listener directly with no touch dispatch; tap goes through
		// the window instead.
		tabButton(activity, index).performClick();
	}

	/** The views of that class under root (root included), in view order, shown or not. */
	public static <T> List<T> views(View root, Class<T> type) {
		List<T> out = new ArrayList<>();
		// Unlike find and collect, this does not check isShown, so hidden rows and popups are
		// included.
		if (type.isInstance(root))
			out.add(type.cast(root));
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
				out.addAll(views(((ViewGroup) root).getChildAt(i), type));
		return out;
	}

	/** The last shown view with that text, or null: a popup's row comes after the screen's labels. */
	public static View viewWithText(View root, String text) {
		if (!root.isShown())
			return null;
		View found = root instanceof TextView && text.contentEquals(((TextView) root).getText()) ? root : null;
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			View inner = viewWithText(((ViewGroup) root).getChildAt(i), text);
			// Each later match replaces the earlier one, so the last shown match in depth-first
			// order wins.
			found = inner != null ? inner : found;
		}
		return found;
	}

	/** A finger down and up on the middle of the view, sent to the window as a screen would, then a frame. */
	public static void tap(Activity activity, View v) {
		int[] at = new int[2];
		v.getLocationInWindow(at);
		// The view's centre in window coordinates: a 100x40 view at (10, 200) gets (60.0, 220.0).
		float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		View root = activity.getWindow().getDecorView();
		// Sent to the decor view so normal dispatch picks the child under the point, with the up
		// 50 ms after the down at the same place.
		root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		frame(activity);
	}

	/** A finger down and up at (x, y) of the view, sent straight to the view. */
	public static void tap(View v, float x, float y) {
		// No window routing and no frame: the coordinates are relative to v, and only v and its
		// children see the events.
		touch(v, MotionEvent.ACTION_DOWN, x, y);
		touch(v, MotionEvent.ACTION_UP, x, y);
	}

	/** One touch event (action) at (x, y) of the view, sent straight to the view. */
	public static void touch(View v, int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
	}

	/** Ends the activity as the process would, and drops what a new process would not have. */
	public static ActivityController<MainActivity> restart(ActivityController<MainActivity> app) throws Exception {
		// The old process's one-shot timers (splash, guides) fall due before it ends.
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
		app.pause().stop().destroy();
		return start();
	}

	private static Object construct(Class<?> c) throws Exception {
		Constructor<?> k = c.getDeclaredConstructor();
		k.setAccessible(true);
		return k.newInstance();
	}

	@SuppressWarnings("removal")
	private static void setStatic(Class<?> c, String name, Object value) throws Exception {
		Field f = c.getDeclaredField(name);
		// Unsafe writes the static slot directly, which works even for a final field, where
		// Field.set would throw.
		Field u = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
		u.setAccessible(true);
		sun.misc.Unsafe unsafe = (sun.misc.Unsafe) u.get(null);
		// putObject does no type check, so a value of the wrong type is not caught here.
		unsafe.putObject(unsafe.staticFieldBase(f), unsafe.staticFieldOffset(f), value);
	}
}
