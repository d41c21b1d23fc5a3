package com.elvarix.mobile.view.img;

/**
 * Told of a MonitoredActivity's lifecycle.
 */
interface LifecycleListener {
	void onDestroy();

	void onStart();

	void onStop();
}
