/*
 * Background task that fetches the usable balance string from RemoteApi.getUsableBalance and posts
 * it as message 2 under the key "money", which TixianHandler shows after a "¥" sign.
 */
package com.elvarix.mobile.activity;

import android.os.Message;

import com.elvarix.mobile.helper.RemoteApi;

final class TixianBalanceRunnable implements Runnable {
	final TabTixianActivity owner;
	
	TixianBalanceRunnable(TabTixianActivity owner) {
		this.owner = owner;
	}
	
	@Override
	public final void run() {
		// Once the activity is marked destroyed, no request is made and nothing is posted.
		if (!owner.destroyed) {
			String balance = RemoteApi.getUsableBalance(owner.context);
			Message message = new Message();
			message.what = 2;
			message.getData().putString("money", balance);
			owner.handler.sendMessage(message);
		}
	}
}
