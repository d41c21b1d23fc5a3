/*
 * Background task that sends newPassword and confirmPassword through RemoteApi.modifyLoginPassword
 * and posts the OrderSummary to the owner's handler as message 1 under the key "data".
 */
package com.elvarix.mobile.activity;

import android.os.Message;

import com.elvarix.mobile.helper.RemoteApi;
import com.elvarix.mobile.model.OrderSummary;

final class UpLoginPwdSubmitRunnable implements Runnable {
	final UpLoginPwdActivity owner;

	UpLoginPwdSubmitRunnable(UpLoginPwdActivity owner) {
		this.owner = owner;
	}
	
	@Override
	public final void run() {
		// Reads the fields that UpLoginPwdSubmitListener sets just before it starts this thread.
		OrderSummary orderSummary = RemoteApi.modifyLoginPassword(
				owner.context, owner.newPassword, owner.confirmPassword);
		Message message = new Message();
		message.what = 1;
		message.getData().putSerializable("data", orderSummary);
		owner.handler.sendMessage(message);
	}
}
