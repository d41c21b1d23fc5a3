/*
 * Worker started by RegisterButtonListener. It asks RemoteApi.checkRegistered about the entered
 * phone and posts the OrderSummary to activity.handler as message 1 under "data".
 */
package com.elvarix.mobile.activity;

import android.os.Message;

import com.elvarix.mobile.model.OrderSummary;
import com.elvarix.mobile.helper.RemoteApi;

final class RegisterRunnable implements Runnable {
	final Reg00Activity activity;

	RegisterRunnable(Reg00Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		OrderSummary summary = RemoteApi.checkRegistered(activity.context, activity.phone);

		Message msg = new Message();
		msg.what = 1;
		msg.getData().putSerializable("data", summary);
		activity.handler.sendMessage(msg);
	}
}
