/*
 * Keeps the last created instance and its handler in static fields, so getActivity, getContext and
 * getHandler return null until onCreate has run and point to the newest instance after that.
 */
package unnamed;

import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Holds the running activity and the UI thread handler. A message's DialogMessage tells the
 * handler what to do: code 11 shows its AlertDialog.Builder, code 0 refreshes its SortableList.
 */
public class AppContext extends ActivityGroup implements Handler.Callback {

	private static AppContext activity;
	private static Handler handler;

	public static AppContext getActivity() {
		return activity;
	}

	public static Context getContext() {
		return activity;
	}

	public static Handler getHandler() {
		return handler;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before anything reads ScreenInfo or builds a view.
		activity = this;
		// Bound to the main looper, so messages sent from any thread are handled on the UI thread.
		handler = new Handler(Looper.getMainLooper(), this);
		super.onCreate(savedInstanceState);
	}

	@Override
	public boolean handleMessage(Message msg) {
		DialogMessage m = (DialogMessage) msg.obj;
		if (m.code == 11) {
			((AlertDialog.Builder) m.payload).show();
		} else if (m.code == 0) {
			((SortableList) m.payload).refresh();
		}
		// Every message counts as handled, including codes other than 11 and 0, which do nothing.
		return true;
	}
}
