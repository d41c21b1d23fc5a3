/*
 * Runs on the worker thread started by LoginButtonListener. It calls RemoteApi.login with the
 * trimmed credentials and hands the OrderSummary to activity.handler as message 1 under the key
 * "data".
 */
package com.elvarix.mobile.activity;

import android.os.Message;

import com.elvarix.mobile.model.OrderSummary;
import com.elvarix.mobile.helper.RemoteApi;

final class LoginRunnable implements Runnable {
	final LoginActivity activity;

	LoginRunnable(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		OrderSummary summary = RemoteApi.login(activity.context, activity.username, activity.password);

		Message msg = new Message();
		msg.what = 1;
		msg.getData().putSerializable("data", summary);
		activity.handler.sendMessage(msg);
	}
}
