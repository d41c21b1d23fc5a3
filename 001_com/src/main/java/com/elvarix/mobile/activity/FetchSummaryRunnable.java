/*
 * Background task that fetches an OrderSummary from RemoteApi.countUnreadNotices and posts it to
 * the owner's handler as message 2 under the key "data".
 */
package com.elvarix.mobile.activity;

import android.os.Message;

import com.elvarix.mobile.helper.RemoteApi;
import com.elvarix.mobile.model.OrderSummary;

final class FetchSummaryRunnable implements Runnable {
	final TabSetActivity owner;

	FetchSummaryRunnable(TabSetActivity owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		// The owner's loading flag makes a second run a no-op; it is set here and never cleared in
		// this class, so later runs stay no-ops until other code resets it.
		if (!owner.loading) {
			owner.loading = true;
			OrderSummary summary = RemoteApi.countUnreadNotices(owner.context);
			Message message = new Message();
			message.what = 2;
			message.getData().putSerializable("data", summary);
			owner.handler.sendMessage(message);
		}
	}
}
