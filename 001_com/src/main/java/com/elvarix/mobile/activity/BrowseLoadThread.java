/*
 * Background thread that, unless the activity is already destroyed, reports the shown notice as
 * opened through RemoteApi.markNoticeOpened.
 */
package com.elvarix.mobile.activity;

import com.elvarix.mobile.helper.RemoteApi;

final class BrowseLoadThread extends Thread {
	final BrowseActivity activity;

	BrowseLoadThread(BrowseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		if (activity.destroyed) {
			return;
		}

		// A noticeId of 0 skips the remote call entirely.
		if (activity.noticeId != 0) {
			RemoteApi.markNoticeOpened(activity.context, activity.noticeId);

			if (activity.destroyed) {
				return;
			}
		}
	}
}
