/*
 * Background task that calls RemoteApi.checkVersion and hands the resulting OrderSummary to the
 * owner's handler as message 1 under the key "data", so the reply is applied on the handler's
 * thread.
 */
package com.elvarix.mobile.activity;

import android.os.Message;

import com.elvarix.mobile.helper.RemoteApi;
import com.elvarix.mobile.model.OrderSummary;

final class FetchInfoRunnable implements Runnable {
	final TabSetActivity owner;

	FetchInfoRunnable(TabSetActivity owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		OrderSummary summary = RemoteApi.checkVersion(owner.context);
		Message message = new Message();
		message.what = 1;
		message.getData().putSerializable("data", summary);
		owner.handler.sendMessage(message);
	}
}
