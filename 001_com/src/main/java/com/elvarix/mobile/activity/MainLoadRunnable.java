/*
 * Runnable that calls RemoteApi.loadStartImage with the main activity's context and posts no
 * result back.
 */
package com.elvarix.mobile.activity;

import com.elvarix.mobile.helper.RemoteApi;

final class MainLoadRunnable implements Runnable {
	final MainActivity activity;

	MainLoadRunnable(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		RemoteApi.loadStartImage(activity.context);
	}
}
