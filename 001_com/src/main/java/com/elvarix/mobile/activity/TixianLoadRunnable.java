/*
 * Background task that loads the owner's current pageIndex through RemoteApi.loadSettles and posts
 * the OrderSummary to the handler as message 1.
 */
package com.elvarix.mobile.activity;

import android.os.Message;

import com.elvarix.mobile.helper.RemoteApi;
import com.elvarix.mobile.model.OrderSummary;

final class TixianLoadRunnable implements Runnable {
	final TabTixianActivity owner;
	
	TixianLoadRunnable(TabTixianActivity owner) {
		this.owner = owner;
	}
	
	@Override
	public final void run() {
		// queried blocks overlapping loads; TixianHandler clears it after each result.
		if (!owner.destroyed && !owner.queried) {
			owner.queried = true;
			OrderSummary orderSummary = RemoteApi.loadSettles(owner.context,
					owner.pageIndex);
			Message message = new Message();
			message.what = 1;
			message.getData().putSerializable("data", orderSummary);
			// Checked again because the activity can be destroyed while the request runs.
			if (!owner.destroyed) {
				owner.handler.sendMessage(message);
			}
		}
	}
}
