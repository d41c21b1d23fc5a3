/*
 * Keeps a list of LifecycleListener objects, each added at most once, and forwards the activity's
 * onStart, onStop and onDestroy to them in registration order after the framework callback.
 * onCreate walks the list without calling any listener, and onPause and onResume only call through
 * to Activity.
 */
package com.elvarix.mobile.view.img;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Iterator;

public class MonitoredActivity extends Activity {
	private final ArrayList listeners = new ArrayList();

	public final void addListener(LifecycleListener listener) {
		// contains compares with equals, so a listener equal to one already registered is not
		// added again.
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public final void removeListener(LifecycleListener listener) {
		listeners.remove(listener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final ArrayList listeners = this.listeners;
		for (Iterator iter = listeners.iterator(); iter.hasNext();) {
			iter.next();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		final ArrayList listeners = this.listeners;
		// Listeners must not add or remove listeners inside these callbacks, because the ArrayList
		// iterator would then throw ConcurrentModificationException.
		for (Iterator iter = listeners.iterator(); iter.hasNext();) {
			LifecycleListener listener = (LifecycleListener) iter.next();
			listener.onDestroy();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
		final ArrayList listeners = this.listeners;
		for (Iterator iter = listeners.iterator(); iter.hasNext();) {
			LifecycleListener listener = (LifecycleListener) iter.next();
			listener.onStart();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		final ArrayList listeners = this.listeners;
		for (Iterator iter = listeners.iterator(); iter.hasNext();) {
			LifecycleListener listener = (LifecycleListener) iter.next();
			listener.onStop();
		}
	}
}
