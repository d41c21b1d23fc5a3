/*
 * Worker that fetches the notice page at activity.pageIndex and sends it to activity.handler as
 * message 1 under "data".
 */
package com.elvarix.mobile.activity;

import android.os.Message;

import com.elvarix.mobile.model.OrderSummary;
import com.elvarix.mobile.helper.RemoteApi;

final class NoticeListLoadRunnable implements Runnable {
	final NoticeListActivity activity;

	NoticeListLoadRunnable(NoticeListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// The check and the set run under the activity's lock, so two threads cannot both pass;
		// NoticeListResultHandler clears refreshing again.
		synchronized (activity) {
			if (activity.destroyed || activity.refreshing) {
				return;
			}

			activity.refreshing = true;
		}
		OrderSummary summary = RemoteApi.loadNotices(activity.context, activity.pageIndex);

		Message msg = new Message();
		msg.what = 1;
		msg.getData().putSerializable("data", summary);

		if (activity.destroyed) {
			return;
		}

		activity.handler.sendMessage(msg);
	}
}
