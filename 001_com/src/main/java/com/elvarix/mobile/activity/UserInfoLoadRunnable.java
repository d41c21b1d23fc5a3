/*
 * Worker that stores the result of RemoteApi.getUserInfo in activity.userInfo, then signals
 * UserInfoHandler with message 1 unless the activity was destroyed meanwhile.
 */
package com.elvarix.mobile.activity;

import com.elvarix.mobile.helper.RemoteApi;

final class UserInfoLoadRunnable implements Runnable {
	final UserInfoActivity activity;

	UserInfoLoadRunnable(UserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.userInfo = RemoteApi.getUserInfo(activity.context);
		if (activity.destroyed) {
			return;
		}
		activity.handler.sendEmptyMessage(1);
	}
}
