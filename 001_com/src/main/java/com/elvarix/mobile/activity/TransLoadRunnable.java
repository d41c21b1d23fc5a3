/*
 * Background task that loads the owner's current page of transactions between startDate and
 * endDate through RemoteApi.loadTransactions and posts the result as message 1.
 */
package com.elvarix.mobile.activity;

import android.os.Message;

import com.elvarix.mobile.helper.RemoteApi;
import com.elvarix.mobile.model.OrderSummary;

final class TransLoadRunnable implements Runnable {
	final TabTransActivity owner;
	
	TransLoadRunnable(TabTransActivity owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		if (!owner.destroyed) {
			// loading blocks overlapping loads; TransHandler clears it after each result.
			if (!owner.loading) {
				owner.loading = true;
				OrderSummary orderSummary = RemoteApi.loadTransactions(
						owner.context, owner.pageIndex,
						owner.startDate, owner.endDate);
				Message message = new Message();
				message.what = 1;
				message.getData().putSerializable("data", orderSummary);
				// Checked again because the activity can be destroyed during the request.
				if (!owner.destroyed) {
					owner.handler.sendMessage(message);
				}
			}
		}
	}
}
